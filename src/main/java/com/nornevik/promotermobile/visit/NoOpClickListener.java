/*
 * Dialog button handler whose click does nothing, leaving the dialog, the VisitCheckActivity and
 * its data untouched.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	NoOpClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}
}
