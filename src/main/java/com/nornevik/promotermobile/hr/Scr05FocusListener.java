package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for Scr05, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 */
final class Scr05FocusListener implements OnFocusChangeListener {

	final EducationListAdapter adapter;

	/**
	 * @param educationListAdapter
	 */
	Scr05FocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Acts on focus loss; the part of the tag after "_" must parse as an int row index.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
