/*
 * Saves a student-count field into its row when the field loses focus, by passing the view's
 * name_index tag to EtcEducationListAdapter.saveEditedValue.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class StudCntFocusListener implements OnFocusChangeListener {

	final EtcEducationListAdapter adapter;

	StudCntFocusListener(EtcEducationListAdapter etcEducationListAdapter) {
		adapter = etcEducationListAdapter;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			String tag = (String) view.getTag();
			adapter.saveEditedValue(view, tag);
		}
	}
}
