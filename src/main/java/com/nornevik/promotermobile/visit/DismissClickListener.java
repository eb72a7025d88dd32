/*
 * Dialog button handler for VisitCheckActivity that only dismisses the dialog, without the cancel
 * callback that cancel() would trigger.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	DismissClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

		paramDialogInterface.dismiss();
	}

}
