/*
 * Closes the user-info dialog when its cancel button is pressed, without submitting anything.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;

final class UserInfoCancelListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	UserInfoCancelListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
