/*
 * Tracks the promotion choice on the activity: each selection in promotionSpinner updates
 * promotionCode, and a cleared selection leaves the previous code in place.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class SecurityCodeSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final CHSalesInputActivity activity;

	SecurityCodeSelectedListener(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	/**
	 * The item is read from the activity's promotionSpinner rather than from the adapterview
	 * argument.
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// Takes the item from promotionSpinner and keeps only its code id in promotionCode.
		MasterData masterdata = (MasterData) activity.promotionSpinner.getSelectedItem();
		activity.promotionCode = masterdata.getCodeId();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
