package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Whenever the field on the row loses focus, the changes are written
 * back to the adapter object
 */
final class RemarkFocusListener implements OnFocusChangeListener {

	final EducationAdapter adapter;

	/**
	 * @param educationAdapter
	 */
	RemarkFocusListener(EducationAdapter educationAdapter) {
		adapter = educationAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Gaining focus does nothing; on focus loss the view and its String tag go to
		// saveFieldValue.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveFieldValue(view, tag);
		}
	}
}
