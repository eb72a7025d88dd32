package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for the exTtl field, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 * 
 */
final class ExTtlFocusListener implements OnFocusChangeListener {

	final EducationListAdapter adapter;

	/**
	 * @param educationListAdapter
	 */
	ExTtlFocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// On focus loss the "exTtl_<row>" tag tells saveEditedValue which row's EX_TTL to set from
		// the text.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
