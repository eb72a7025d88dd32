/*
 * Starts a ClearCacheTask for the activity when the user confirms the clear-data dialog.
 */
package com.nornevik.promotermobile.system;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener  {

	final ConfigActivity activity;
	
	ClearConfirmListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
				
		// The empty String array only fills the varargs; the task reads no parameters.
		new ClearCacheTask(activity).execute(new String[0]);
	}

}
