/*
 * Dialog button handler on the stock screen that only dismisses the dialog and saves nothing.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
final class VisitStkDismissClickListener implements DialogInterface.OnClickListener {

	private final VisitSTKActivity activity;

	VisitStkDismissClickListener(VisitSTKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
