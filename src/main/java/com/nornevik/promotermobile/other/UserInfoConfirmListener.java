/*
 * On the confirm button, submits the user-info change through the activity and then closes the
 * dialog, in that order.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;

final class UserInfoConfirmListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	UserInfoConfirmListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.submitChange();
		
		dialog.dismiss();
	}
}
