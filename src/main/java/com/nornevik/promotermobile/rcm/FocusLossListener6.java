/*
 * Focus handler that runs updateCapaTotals on the activity every time its view loses focus.
 * Gaining focus does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener6 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener6(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
