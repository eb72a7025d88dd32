/*
 * Focus handler that calls the activity's updateCapaTotals when its view loses focus. It does
 * nothing when the view gains focus.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener5 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener5(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
