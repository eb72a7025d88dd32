/*
 * Dialog button handler that cancels its dialog on click. Unlike dismiss, cancel also fires any
 * cancel listener set on that dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	private final RCMMgrListActivity activity;
	
	CancelDialogListener2(RCMMgrListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
