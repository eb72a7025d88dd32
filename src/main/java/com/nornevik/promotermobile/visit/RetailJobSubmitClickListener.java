/*
 * Confirm button handler that submits the activity's current jobInfo through RetailJobSubmitTask2
 * and then dismisses the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 终端业务列表增加,新数据添加
 */
final class RetailJobSubmitClickListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	RetailJobSubmitClickListener(VisitRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// jobInfo is read at click time; after a successful submit the task replaces it with a
			// new object.
			new RetailJobSubmitTask2(activity, (byte) 0).execute(activity.jobInfo);
		} catch (Exception e) {
			Log.e("dialog field", e.getMessage() + "");
		}
		dialog.dismiss();
	}
}
