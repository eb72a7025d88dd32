/*
 * Close-button handler of the "no store location" notice that cancels the dialog without any other
 * action.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class NoLocationCloseListener implements DialogInterface.OnClickListener {
	final CheckInClickListener checkInListener;

	NoLocationCloseListener(CheckInClickListener checkInListener) {
		this.checkInListener = checkInListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// 定位信息弹出确认后关闭该弹出框
		dialog.cancel();
		
	}
}
