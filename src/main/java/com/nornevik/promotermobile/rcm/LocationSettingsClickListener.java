/*
 * Opens the system location source settings screen when the dialog button is pressed. If no
 * activity handles that action, it retries with the general settings screen. A failure of the
 * fallback is swallowed, so the click then simply has no effect.
 */
package com.nornevik.promotermobile.rcm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Location settings dialog confirm button click listener
 * 
 * 
 */
final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final RCMAreaActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    LocationSettingsClickListener(RCMAreaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Fall back to the general settings screen
            intent.setAction("android.settings.SETTINGS");
            try {
                activity.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
