/*
 * Button handler that cancels the clicked dialog; cancel(), unlike dismiss(), also fires any
 * cancel listener set on that dialog.
 */
package com.nornevik.promotermobile.sipaprv;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final SipApprovalActivity activity;

	DialogCancelListener(SipApprovalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (!this.activity.hasChanged)
			return;
	}
}
