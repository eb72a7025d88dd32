/*
 * Shows or hides a sale table row according to the code of the item selected in a spinner, and
 * empties price and digit code on each selection.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableRow;

import com.nornevik.promotermobile.system.entity.MasterData;

final class TableRowVisibilityListener implements AdapterView.OnItemSelectedListener {

	final ChannelSalesInputActivity activity;
	private final Spinner spinner;
	private final TableRow tableRowForSale;

	TableRowVisibilityListener(ChannelSalesInputActivity activity,
			final Spinner spinner, final TableRow tableRowForSale) {
		this.activity = activity;
		this.spinner = spinner;
		this.tableRowForSale = tableRowForSale;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> arg0,
			final View arg1, final int pos, final long arg3) {
		// Code 0001 hides the row with GONE, which also frees its layout space; any other code
		// shows it.
		if ("0001".equals(((MasterData) spinner.getSelectedItem()).getCodeId()))
			tableRowForSale.setVisibility(android.view.View.GONE);
		else
			tableRowForSale.setVisibility(android.view.View.VISIBLE);

		// Cleared on every selection, whichever way the row went.
		activity.priceInput.setText("");
		activity.digitCodeInput.setText("");
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
	}

}
