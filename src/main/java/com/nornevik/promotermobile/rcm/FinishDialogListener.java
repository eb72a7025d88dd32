/*
 * Dialog button handler that closes its dialog first and then finishes the owning activity, so the
 * whole screen closes.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	private final RCMCtShopListActivity activity;
	
	FinishDialogListener(RCMCtShopListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
	
}
