/*
 * Periodic check that reposts itself every 30 seconds on the activity handler. It starts a
 * SyncDataTask when the network is up, no sync is running, and either no last sync time is stored
 * or DateUtil.difference from it exceeds check_interval.
 */
package com.nornevik.promotermobile.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Date;

final class SyncCheckRunnable implements Runnable {

	final PanelActivity activity;

	SyncCheckRunnable(PanelActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		if (activity.isNetworkAvailable()) {

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(activity
							.getApplicationContext());
			// check_interval is a string preference defaulting to 3, and it is compared directly
			// against DateUtil.difference.
			int interval = StringUtils.toInt(prefs.getString("check_interval", "3"));

			String lastSyncTime = UserSessionStore.getInstance(
					activity.getApplicationContext()).getLastSyncTime();

			if (!activity.isSyncing
					&& ("".equals(lastSyncTime) || DateUtil.difference(DateUtil
							.parse(lastSyncTime, "yyyy-MM-dd HH:mm"), new Date()) > interval)) {
				new SyncDataTask(activity, (byte) 0).execute(new String[0]);
			}
		}

		// The repost runs even when offline or when no sync starts, so checking continues.
		activity.handler.postDelayed(activity.syncCheckRunnable, 30 * 1000);
	}
}
