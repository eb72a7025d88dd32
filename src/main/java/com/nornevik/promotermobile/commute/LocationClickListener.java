/*
 * On click, refreshes the activity's status line. It passes the first promoter info entry's
 * coordinates to getDistanceText and stores the returned text in statusMessage before showing it
 * in statusText; an empty entry list throws.
 */
package com.nornevik.promotermobile.commute;

import android.view.View;


final class LocationClickListener implements View.OnClickListener {

	LocationClickListener( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	private final WorkCmmtActivity activity;

	@Override
	public final void onClick( View view ) {
		
		this.activity.statusMessage = this.activity.getDistanceText( this.activity.result.getPrmtInfos().get(0).getGpsLat(), this.activity.result.getPrmtInfos().get(0).getGpsLong() );
		this.activity.statusText.setText( this.activity.statusMessage );
	}
}
