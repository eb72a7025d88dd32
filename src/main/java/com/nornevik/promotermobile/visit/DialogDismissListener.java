/*
 * Closes the clicked dialog with dismiss only; unlike DialogCancelListener it leaves the host's
 * plan dialog untouched.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/** 通用的弹出框Dismiss监听器 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	DialogDismissListener(VisitProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
