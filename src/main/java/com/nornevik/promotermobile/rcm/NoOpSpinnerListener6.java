/*
 * Spinner selection handler with empty callbacks. A new selection or an empty selection triggers
 * no change on the activity it keeps.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class NoOpSpinnerListener6 implements AdapterView.OnItemSelectedListener {
	@SuppressWarnings("unused")
	private final RCMShopInfoActivity activity;
	
	NoOpSpinnerListener6(RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
