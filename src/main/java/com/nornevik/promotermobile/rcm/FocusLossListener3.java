/*
 * Focus handler that calls updateCapaTotals on the activity whenever its view gives up focus.
 * Gaining focus has no effect.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener3 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener3(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
