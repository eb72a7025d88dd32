/*
 * Cancels the dialog it is attached to when its button is pressed; cancel() also triggers that
 * dialog's cancel listener, if one is set.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	
	DialogCancelListener( CheckInClickListener p ) {
		super();
		this.owner = p;
	}

	@SuppressWarnings("unused")
	private final CheckInClickListener owner;

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.cancel();
	}
	
}
