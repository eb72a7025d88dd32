/*
 * Handles a dialog's confirm button by stamping fixed type and status codes onto the activity's
 * visitInfo and submitting that object in a background SubmitRetailJobTask.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class RetailJobConfirmListener implements android.content.DialogInterface.OnClickListener {

	final AddRetailJobActivity activity;

	RetailJobConfirmListener(AddRetailJobActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Any exception while preparing or starting the task is only logged, so the dialog still
		// gets dismissed below.
		try {
			this.activity.visitInfo.setRetailJobTp("RREP");
			this.activity.visitInfo.setRetailJobProcSt("0001");
			SubmitRetailJobTask task = new SubmitRetailJobTask(activity, (byte) 0);
			VisitRetailJobInfoNew infos[] = new VisitRetailJobInfoNew[1];
			infos[0] = this.activity.visitInfo;
			task.execute(infos);
		} catch (Exception e) {
			Log.e("dialog field", String.valueOf(e.getMessage()));
		}
		dialog.dismiss();
	}

}
