package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Whenever the field loses its focus, the changes are written
 * back to the adapter entity object
 *
 */
final class AmountFocusListener implements OnFocusChangeListener {

	final EducationAdapter adapter;

	/**
	 * @param educationAdapter
	 */
	AmountFocusListener(EducationAdapter educationAdapter) {
		adapter = educationAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Focus loss only; the tag is cast to String, so a tag of another type throws
		// ClassCastException.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveFieldValue(view, tag);
		}
	}
}
