/*
 * Button handler that closes its dialog and then calls the activity's confirmRelateMcs, so that
 * step runs after the dialog is gone.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	DismissAndRefreshListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		dialog.dismiss();
		activity.confirmRelateMcs();
	}
}
