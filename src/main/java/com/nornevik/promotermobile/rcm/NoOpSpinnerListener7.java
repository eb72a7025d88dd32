/*
 * Spinner selection handler that ignores every selection event. Both callbacks are empty, so the
 * activity it stores is never changed here.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class NoOpSpinnerListener7 implements AdapterView.OnItemSelectedListener {
	@SuppressWarnings("unused")
	private final RCMShopInfoActivity activity;
	
	NoOpSpinnerListener7(RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
