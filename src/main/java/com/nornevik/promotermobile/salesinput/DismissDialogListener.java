/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the activity's state
 * as it is.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final SRSalesInputActivity activity;

	DismissDialogListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
