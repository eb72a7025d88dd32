/*
 * Spinner selection handler whose callbacks have no body. Selecting an item or having none
 * selected alters nothing on its activity.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class NoOpSpinnerListener5 implements AdapterView.OnItemSelectedListener {
	@SuppressWarnings("unused")
	private final RCMShopInfoActivity activity;
	
	NoOpSpinnerListener5(RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
