/*
 * Confirm button handler that starts a ServerDeleteTask for the record identified by rcmId and
 * baseYh, then closes the dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class ConfirmTaskListener implements DialogInterface.OnClickListener {
	private final String rcmId;
	private final String baseYh;
	final RCMActivity activity;
	
	ConfirmTaskListener(RCMActivity activity, String rcmId2, String baseYh2) {
		this.activity = activity;
		this.rcmId = rcmId2;
		this.baseYh = baseYh2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The task receives rcmId and then baseYh, in that order.
		new ServerDeleteTask(activity).execute(new String[] { rcmId, baseYh });
		// The dialog closes right after the task is started; nothing here waits for the task to
		// finish.
		dialog.dismiss();
	}
}
