/*
 * Confirm button handler that starts a StkSaveTask to save the stock data and then dismisses the
 * dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 保存终端数据
 */
final class VisitStkConfirmClickListener implements DialogInterface.OnClickListener {

	private final VisitSTKActivity activity;

	VisitStkConfirmClickListener(VisitSTKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Any exception while starting the task is only logged, and the dialog closes either
			// way.
			new StkSaveTask(activity, (byte) 0).execute("");
		} catch (Exception e) {
			Log.e("dialog field", e.getMessage() + "");
		}
		dialog.dismiss();
	}
}
