/*
 * Dialog handler that opens the system location settings. It falls back to the general settings
 * screen when no activity handles the first intent.
 */
package com.nornevik.promotermobile.rcm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无法定位，去设置定位服务事件监听器
 */
final class LocationSettingsClickListener2 implements
		DialogInterface.OnClickListener {

	final RCMCircleActivity activity;

	LocationSettingsClickListener2(RCMCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The activity is started through the application context, which is not an Activity, so
		// FLAG_ACTIVITY_NEW_TASK is required.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {

			this.activity.getApplicationContext().startActivity(intent);

		} catch (ActivityNotFoundException ex) {

			// The location settings activity
			// may not be found. In that case
			// show the general settings.

			intent.setAction(Settings.ACTION_SETTINGS);
			// A failure to open even the general settings is swallowed without any feedback.
			try {
				this.activity.getApplicationContext().startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

}
