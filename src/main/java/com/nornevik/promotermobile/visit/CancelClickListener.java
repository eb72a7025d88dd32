/*
 * Closes a VisitCheckActivity dialog with cancel(), which, unlike dismiss(), also fires any
 * OnCancelListener set on that dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	CancelClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}

}
