/*
 * Dialog button handler that dismisses its dialog and starts RCMActivity. The current activity is
 * not finished here, so it stays on the back stack.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenMainActivityListener implements DialogInterface.OnClickListener {
	private final RCMShopInfoActivity activity;
	
	OpenMainActivityListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(this.activity, RCMActivity.class);
		this.activity.startActivity(intent);
	}
	
}
