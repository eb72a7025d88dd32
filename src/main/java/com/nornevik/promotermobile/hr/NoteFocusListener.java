package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Whenever the field loses its focus, the changes are written
 * back to the adapter entity object
 *
 */
final class NoteFocusListener implements OnFocusChangeListener {
	
	final EducationAdapter adapter;

	/**
	 * @param educationAdapter
	 */
	NoteFocusListener(EducationAdapter educationAdapter) {
		adapter = educationAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Acts on focus loss only, so the last edit is passed on once the user moves to another
		// field.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveFieldValue(view, tag);
		}
	}
}
