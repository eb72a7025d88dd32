/*
 * Dialog click handler that clears the stored session, cancels the activity's notifications and
 * then terminates the process. The notifications are cancelled before System.exit because nothing
 * runs after it.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

import com.nornevik.promotermobile.system.UserSessionStore;

final class LogoutExitClickListener implements DialogInterface.OnClickListener {

	final PanelActivity activity;
	

	LogoutExitClickListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		/**
		 * 清除session数据.
		 */
		UserSessionStore.getInstance(activity.getApplicationContext())
				.clearUserInfo();
		activity.cancelNotifications();

		System.exit(0);

	}
}
