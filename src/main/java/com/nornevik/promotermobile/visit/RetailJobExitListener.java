/*
 * Dialog button handler that cancels the dialog and then finishes the retail job activity, so one
 * click closes both.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/**
 * 关闭对话框并退出页面
 */
final class RetailJobExitListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	RetailJobExitListener(VisitRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
		// Asks for a garbage collection, which the runtime is free to ignore.
		System.gc();
	}
}
