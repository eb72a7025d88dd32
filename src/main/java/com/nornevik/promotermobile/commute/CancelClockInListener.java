/*
 * Negative-button handler for the clock-in confirmation dialog; it only dismisses the dialog, so
 * no clock-in is submitted.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class CancelClockInListener implements DialogInterface.OnClickListener {
	
	CancelClockInListener( ClockInClickListener p ) {
		super();
		this.parent = p;
	}

	private final ClockInClickListener parent;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.dismiss();
	}
}
