/*
 * Opens the system location source settings on a dialog click, whichever button was pressed, and
 * falls back to the general settings screen when the first action has no handler.
 */
package com.nornevik.promotermobile.sample;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
    LocationSettingsListener(OffBalanceAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // ActivityNotFoundException here means no activity handles the action, so the same
            // intent, flags included, is retried with the new action.
            activity.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // fall back to the general settings screen
            intent.setAction("android.settings.SETTINGS");
            try {
                activity.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    final OffBalanceAssetsActivity activity;
}
