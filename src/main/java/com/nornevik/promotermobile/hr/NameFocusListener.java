package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Whenever the field loses its focus, the changes are written
 * back to the adapter entity object
 *
 */
final class NameFocusListener implements OnFocusChangeListener {

	final EducationAdapter adapter;

	/**
	 * @param educationAdapter
	 */
	NameFocusListener(EducationAdapter educationAdapter) {
		adapter = educationAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Runs on focus loss; a field that never gains focus is never handed to saveFieldValue.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveFieldValue(view, tag);
		}
	}
}
