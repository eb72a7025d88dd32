/*
 * Dismisses the clear-data confirmation dialog when its negative button is pressed, leaving all
 * stored data untouched.
 */
package com.nornevik.promotermobile.system;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ConfigActivity activity;
	
	CancelClickListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
