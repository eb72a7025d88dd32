/*
 * Dismisses the dialog, then finishes the owning WorkCmmtActivity, so choosing this button leaves
 * the screen.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	
	ExitListener( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	private final WorkCmmtActivity activity;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.dismiss();
		this.activity.finish();
	}
	
}
