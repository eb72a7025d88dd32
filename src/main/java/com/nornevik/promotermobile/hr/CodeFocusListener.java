package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Whenever the field loses its focus, the changes are written
 * back to the adapter entity object
 *
 */
final class CodeFocusListener implements OnFocusChangeListener {

	final EducationAdapter adapter;

	/**
	 * @param educationAdapter
	 */
	CodeFocusListener(EducationAdapter educationAdapter) {
		adapter = educationAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Only leaving the field calls saveFieldValue; a null tag is passed through as is.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveFieldValue(view, tag);
		}
	}
}
