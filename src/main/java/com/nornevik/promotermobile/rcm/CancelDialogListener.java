/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog also
 * runs.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	CancelDialogListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
