/*
 * Dialog button handler for the add-retail-job screen whose only effect on click is to dismiss the
 * dialog, leaving the activity open.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/**
 * 终端业务增加
 */
final class AddRetailJobDismissListener implements DialogInterface.OnClickListener {

	private final AddRetailJobActivity activity;

	AddRetailJobDismissListener(AddRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
