/*
 * Opens the system location settings screen. When no activity handles that action, it falls back
 * to the general settings screen.
 */
package com.nornevik.promotermobile.sample;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener2 implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is needed because the intent is started from the application context, not from
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				// A failure of the fallback is ignored, so the click may do nothing.
				activity.getApplicationContext().startActivity(intent);
			} catch (Exception es) {
			}
		}
	}

	LocationSettingsListener2(AssetsSampleActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleActivity activity;
}
