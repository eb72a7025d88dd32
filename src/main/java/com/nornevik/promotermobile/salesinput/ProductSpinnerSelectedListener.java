/*
 * Resets the sales input fields whenever a different product is picked, so values entered for the
 * previous product are not kept.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProductSpinnerSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final CHSalesInputActivity activity;
	private final Spinner productSpinner;

	ProductSpinnerSelectedListener(CHSalesInputActivity activity1, Spinner spinner) {
		activity = activity1;
		productSpinner = spinner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		MasterData masterdata1 = (MasterData) productSpinner.getSelectedItem();
		// A code found in channelCodes past position 0 clears quantity, model code and serial; any
		// other code clears the serial and presets quantity to 1.
		if (activity.channelCodes.indexOf(masterdata1.getCodeId()) > 0) {
			activity.qtyInput.setText("");
			activity.digitCodeInput.setText("");
			activity.imeiInput.setText("");
		} else {
			activity.imeiInput.setText("");
			activity.qtyInput.setText("1");
		}
		// Price and model code are cleared in both branches.
		activity.priceInput.setText("");
		activity.digitCodeInput.setText("");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
