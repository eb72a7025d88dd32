/*
 * When the progress dialog is cancelled, stops the activity's query task if it is still running,
 * interrupting its thread, and clears the activity's reference to it.
 */
package com.nornevik.promotermobile.warn;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
	final WarningReportTask task;
	
	CancelTaskListener(WarningReportTask t) {
		task = t;
	}

	public final void onCancel(DialogInterface d) {
		if (null != task.activity.queryTask && task.activity.queryTask.getStatus() == AsyncTask.Status.RUNNING) {
			task.activity.queryTask.cancel(true);
			task.activity.queryTask = null;
		}
	}
}
