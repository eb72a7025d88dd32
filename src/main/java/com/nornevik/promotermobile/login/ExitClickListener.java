/*
 * Dialog click handler that clears the stored user session and then ends the whole process with
 * System.exit, so nothing after the click runs.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

import com.nornevik.promotermobile.system.UserSessionStore;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final PanelActivity activity;
	
	ExitClickListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		/**
		 * 清除session数据.
		 */
		UserSessionStore.getInstance(activity.getApplicationContext())
				.clearUserInfo();

		System.exit(0);

	}
}
