/*
 * Starts a fresh VisitCheckSubmitTask with no arguments and dismisses the dialog. An exception
 * raised while creating or starting the task is only logged under the tag "dialog field", and the
 * dialog is still dismissed.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

final class ReloadClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	ReloadClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		try {
			new VisitCheckSubmitTask(activity, (byte) 0)
					.execute(new String[0]);
		} catch (Exception localException) {
			Log.e("dialog field", String.valueOf(localException.getMessage()));
		}
		paramDialogInterface.dismiss();
	}

}
