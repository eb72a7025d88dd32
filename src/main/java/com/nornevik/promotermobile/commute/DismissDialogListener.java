/*
 * Negative-button handler of the check-in confirmation that dismisses the dialog, leaving the
 * filled form unsent.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final CheckInClickListener checkInListener;

	DismissDialogListener(CheckInClickListener checkInListener) {
		this.checkInListener = checkInListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
