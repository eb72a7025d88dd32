/*
 * Closes the location-mismatch alert shown by ClockInConfirmListener; cancel() is used, so a
 * cancel listener on that dialog also fires.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class ClockInCloseListener implements DialogInterface.OnClickListener {
	
	ClockInCloseListener( ClockInConfirmListener p ) {
		super();
		this.parent = p;
	}

	private final ClockInConfirmListener parent;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.cancel();
	}
	
}
