/*
 * Closes the location-mismatch alert shown by ClockOutConfirmListener; cancel() is used, so a
 * cancel listener on that dialog also fires.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class ClockOutCloseListener implements DialogInterface.OnClickListener {
	
	ClockOutCloseListener( ClockOutConfirmListener p ) {
		super();
		this.parent = p;
	}

	private final ClockOutConfirmListener parent;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.cancel();
	}
	
}
