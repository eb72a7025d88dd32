/*
 * When the detail progress dialog is cancelled, stops the activity's initialTask if it is still
 * running, interrupting its thread. It then clears the reference.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RebateInfoCancelListener implements DialogInterface.OnCancelListener {
	final RebateInfoTask task;
	
	RebateInfoCancelListener(RebateInfoTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(this.task.activity.initialTask != null && this.task.activity.initialTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.initialTask.cancel(true);
			this.task.activity.initialTask = null;
		}
	}
}
