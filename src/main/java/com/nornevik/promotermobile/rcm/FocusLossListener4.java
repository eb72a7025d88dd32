/*
 * Focus handler that triggers the activity's updateCapaTotals on each loss of focus by its view.
 * Gaining focus is ignored.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener4 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener4(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
