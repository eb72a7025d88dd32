/*
 * Dialog button handler for VisitCheckActivity that cancels the dialog, so any OnCancelListener on
 * it runs as it closes; nothing else changes.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class CancelRetailJobListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	CancelRetailJobListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}

}
