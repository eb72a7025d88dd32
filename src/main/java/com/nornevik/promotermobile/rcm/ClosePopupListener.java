/*
 * Dialog button handler that only dismisses its dialog; unlike cancelling, dismissing does not
 * fire the dialog's cancel listener.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class ClosePopupListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	ClosePopupListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
