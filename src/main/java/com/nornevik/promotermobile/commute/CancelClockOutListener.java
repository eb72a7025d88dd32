/*
 * Negative-button handler for the clock-out confirmation dialog; it only dismisses the dialog, so
 * no clock-out is submitted.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class CancelClockOutListener implements DialogInterface.OnClickListener {
	
	CancelClockOutListener( ClockOutClickListener p ) {
		super();
		this.parent = p;
	}

	private final ClockOutClickListener parent;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.dismiss();
	}
}
