/*
 * Button handler that opens the system location-source settings screen. If no activity handles
 * that, it falls back to the general settings screen, and any failure of the fallback is
 * swallowed.
 */
package com.nornevik.promotermobile.rcm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	OpenLocationSettingsListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is needed because the start goes through the application context, which is not
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The same intent and flags are reused; only the action changes.
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				activity.getApplicationContext().startActivity(intent);
			} catch (Exception ignored) {
				// move along
			}
		}
	}
}
