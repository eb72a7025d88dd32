/*
 * Dialog button handler on the retail job screen that only dismisses its dialog and leaves the
 * activity and its data untouched.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
final class RetailJobDismissClickListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	RetailJobDismissClickListener(VisitRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
