/*
 * Dialog button handler that starts VisitCheckSaveStockTask with the activity's stockInfoList as
 * its single argument, then dismisses the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import java.util.List;

final class RefreshListClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	RefreshListClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The catch covers only exceptions thrown while creating or starting the task; the dialog
		// is dismissed in either case.
		try {
			new VisitCheckSaveStockTask(activity, (byte) 0)
					.execute(new List[] { activity.stockInfoList });
		} catch (Exception localException) {
			Log.e("dialog field", String.valueOf(localException.getMessage()));
		}
		paramDialogInterface.dismiss();
	}

}
