package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class ConfirmTaskListener implements DialogInterface.OnClickListener {
	private final String rcmId;
	private final String shopId;
	final RCMActivity activity;
	
	ConfirmTaskListener(RCMActivity activity, String rcmId2, String shopId2) {
		this.activity = activity;
		this.rcmId = rcmId2;
		this.shopId = shopId2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The task receives rcmId and then shopId, in that order.
		new ServerDeleteTask(activity).execute(new String[] { rcmId, shopId });
		dialog.dismiss();
	}
}
