/*
 * Cancel button handler for the add dialog on the retail job list; it only dismisses the dialog
 * and sends or resets nothing.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/**
 * 终端业务列表增加取消
 */
final class RetailJobCancelClickListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	RetailJobCancelClickListener(VisitRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
