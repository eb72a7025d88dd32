/*
 * Dialog button handler that only dismisses its dialog. Unlike cancel, dismiss does not fire the
 * dialog's cancel listener.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private final RCMCtShopListActivity activity;
	
	DismissDialogListener(RCMCtShopListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
