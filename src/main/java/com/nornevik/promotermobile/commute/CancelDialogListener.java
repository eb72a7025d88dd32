/*
 * Dialog button handler that only cancels the dialog whose button was clicked, keeping the
 * GpsCheckClickListener passed at construction.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final GpsCheckClickListener saveListener;

	CancelDialogListener(GpsCheckClickListener saveListener) {
		this.saveListener = saveListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
