/*
 * Applies the same field reset as ProductSpinnerListener on each product selection, without its
 * debug log line. If activity.productTypes.indexOf of the chosen code is above zero, quantity,
 * model code and IMEI are emptied. Otherwise IMEI is emptied and quantity is set to "1", so a code
 * at position 0 gets the single-item treatment. Price and model code are then cleared either way.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProductSpinnerSilentListener implements
		AdapterView.OnItemSelectedListener {

	final ChannelSalesInputActivity activity;
	private final Spinner spinner;

	ProductSpinnerSilentListener(ChannelSalesInputActivity activity,
			final Spinner productSpinner) {
		this.activity = activity;
		spinner = productSpinner;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> arg0,
			final View arg1, final int pos, final long arg3) {
		final MasterData selected = (MasterData) spinner.getSelectedItem();
		if (activity.productTypes.indexOf(selected.getCodeId()) > 0) {
			activity.qtyInput.setText("");
			activity.digitCodeInput.setText("");
			activity.imeiInput.setText("");
		} else {
			activity.imeiInput.setText("");
			activity.qtyInput.setText("1");
		}
		activity.priceInput.setText("");
		activity.digitCodeInput.setText("");
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
	}

}
