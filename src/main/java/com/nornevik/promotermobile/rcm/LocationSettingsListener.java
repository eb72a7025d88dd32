/*
 * Dialog button handler that opens the system location settings screen. If no activity handles
 * that action, it falls back to the general settings screen.
 */
package com.nornevik.promotermobile.rcm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
	private final RCMCtShopListActivity activity;
	
	LocationSettingsListener(RCMCtShopListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is needed because the intent is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			this.activity.getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setAction(Settings.ACTION_SETTINGS);
 			// If the general settings screen cannot start either, the exception is swallowed and
 			// the click has no visible effect.
 			try {
 				this.activity.getApplicationContext().startActivity(intent);
 			} catch (Exception e1) {
 			}
		}
	}
}
