/*
 * Button handler that dismisses its dialog and then finishes the owning activity, closing that
 * screen.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	ExitOnClickListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
	}
}
