package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for Scr01, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 */
final class Scr01FocusListener implements OnFocusChangeListener {

	/**
	 * Owning {@link EducationListAdapter}
	 */
	final EducationListAdapter adapter;

	Scr01FocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Saves on focus loss only; the tag must be a String like "scr01_4", which saveEditedValue
		// splits into field and row.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
