package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for Scr04, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 * 
 */
final class Scr04FocusListener implements OnFocusChangeListener {

	final EducationListAdapter adapter;

	/**
	 * @param educationListAdapter
	 */
	Scr04FocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Only losing focus saves; the row comes from the tag, such as "scr04_0" for the first
		// row.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
