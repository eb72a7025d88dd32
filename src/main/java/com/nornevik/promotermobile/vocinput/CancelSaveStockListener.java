/*
 * Dialog button handler that only dismisses the dialog and starts no save;
 * ConfirmSaveStockListener is its counterpart, which runs SaveStockTask before dismissing.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

final class CancelSaveStockListener implements DialogInterface.OnClickListener {
	final StockActivity activity;

	CancelSaveStockListener(final StockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int index) {
		
		dialog.dismiss();
	}
}
