/*
 * Dialog button handler that starts a SaveStockTask for the owning StockActivity and then
 * dismisses the dialog.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;
import android.util.Log;

final class ConfirmSaveStockListener implements DialogInterface.OnClickListener {
	final StockActivity activity;

	ConfirmSaveStockListener(final StockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int index) {
		try {
	        // SaveStockTask does not read its parameters; it takes visit progress and the selected
	        // product from the activity.
	        new SaveStockTask(activity
			                , (byte) 0).execute(new String[] { "" });
		} catch (Exception e) {
			Log.e("dialog field", String.valueOf(e.getMessage()));
		}
		// Reached whether or not the task started, because an exception from starting it is only
		// logged.
		dialog.dismiss();
	}
}
