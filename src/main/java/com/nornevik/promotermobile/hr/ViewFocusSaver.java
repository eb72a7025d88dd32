package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Adapter will listen to focus for each fields on row,
 * whenever the field loses focus, the changes are written
 * back to the adapter's entity object
 */
final class ViewFocusSaver implements OnFocusChangeListener {

	final EducationAdapter adapter;

	ViewFocusSaver(EducationAdapter educationAdapter) {
		adapter = educationAdapter;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Only focus loss saves, so while the field keeps focus the entity still holds the
		// previous value.
		if (!hasFocus) {
			String tag = (String) v.getTag();
			adapter.saveFieldValue(v, tag);
		}
	}
}
