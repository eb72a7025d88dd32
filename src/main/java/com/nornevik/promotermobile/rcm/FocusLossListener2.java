/*
 * Focus handler that runs updateCapaTotals on the activity once its view loses focus. Focus gained
 * is ignored.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener2 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener2(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
