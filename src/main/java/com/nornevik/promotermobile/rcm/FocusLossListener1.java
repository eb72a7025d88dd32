/*
 * Focus handler that calls the activity's updateCapaTotals each time the view it is attached to
 * loses focus. Gaining focus does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class FocusLossListener1 implements View.OnFocusChangeListener {
	private final RCMShopInfoActivity activity;
	
	FocusLossListener1(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.updateCapaTotals();
		}
	}
	
}
