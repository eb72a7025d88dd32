/*
 * Closes the clicked VisitCheckActivity dialog with dismiss(); the stored activity reference is
 * not used by the click itself.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class DismissVisitListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	DismissVisitListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
