/*
 * Resets the sale entry fields whenever a product is picked, choosing by where the product's code
 * sits in activity.productTypes. When indexOf gives a position above zero, quantity, model code
 * and IMEI are cleared. Any other result, including position 0 or not found, clears IMEI and
 * presets quantity to "1". Price and model code are cleared in both cases.
 */
package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProductSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ChannelSalesInputActivity activity;
	private final Spinner spinner;

	ProductSpinnerListener(ChannelSalesInputActivity activity,
			final Spinner productSpinner) {
		this.activity = activity;
		spinner = productSpinner;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> arg0,
			final View arg1, final int pos, final long arg3) {
		Log.d("%%%%%%%%%", "" + spinner.getSelectedItem().toString());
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
