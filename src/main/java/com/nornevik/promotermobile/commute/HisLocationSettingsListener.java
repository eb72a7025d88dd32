/*
 * Opens the system location-source settings when the button is pressed, and falls back to the
 * general settings screen when no activity handles that action.
 */
package com.nornevik.promotermobile.commute;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class HisLocationSettingsListener implements DialogInterface.OnClickListener {
	
	HisLocationSettingsListener( WorkCmmtHisNewActivity a ) {
		super();
		this.activity = a;
	}
	
	private final WorkCmmtHisNewActivity activity;

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
        Intent intent = new Intent();
        intent.setAction( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
        // The new-task flag is required because the intent is started from the application context
        // rather than an activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        try {
            this.activity.getApplicationContext().startActivity( intent );
        } catch( ActivityNotFoundException e ) {
            // Only the action changes, so the flag carries over; a second failure is swallowed and
            // nothing opens.
            intent.setAction( Settings.ACTION_SETTINGS );
            try {
                this.activity.getApplicationContext().startActivity( intent );
            } catch( Exception ee ) {}
        }
    }
	
}
