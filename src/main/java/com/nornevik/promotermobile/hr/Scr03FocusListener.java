package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for Scr03, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 * 
 */
final class Scr03FocusListener implements OnFocusChangeListener {

	final EducationListAdapter adapter;
	/**
	 * @param educationListAdapter
	 */
	Scr03FocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Nothing is saved while the field keeps focus; on leaving it the tag from getView picks
		// the row to update.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}

	}
}
