/*
 * Confirm button handler that starts a RetailJobDeleteTask for the retail job item captured at
 * construction and then dismisses the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfo;

/**
 * 删除终端业务数据
 */
final class RetailJobDeleteClickListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	private final VisitRetailJobInfo info;

	RetailJobDeleteClickListener(VisitRetailJobActivity activity, VisitRetailJobInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Any exception while starting the task is only logged, and the dialog is dismissed in
			// every case.
			new RetailJobDeleteTask(activity, (byte) 0).execute(info);
		} catch (Exception e) {
			Log.e("dialog field", e.getMessage() + "");
		}
		dialog.dismiss();
	}
}
