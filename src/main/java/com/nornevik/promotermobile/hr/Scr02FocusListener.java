package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Listener for Scr02, whenever the field loses focus, 
 * adapter entity object will update the relevant value accordingly
 *
 */
final class Scr02FocusListener implements OnFocusChangeListener {

	final EducationListAdapter adapter;
	/**
	 * @param educationListAdapter
	 */
	Scr02FocusListener(EducationListAdapter educationListAdapter) {
		adapter = educationListAdapter;

	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Focus loss only; saveEditedValue expects the "scr02_<row>" tag set in getView and throws
		// if the view is not an EditText.
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
