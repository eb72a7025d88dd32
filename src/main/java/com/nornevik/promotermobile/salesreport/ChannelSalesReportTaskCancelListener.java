/*
 * When the progress dialog is cancelled, interrupts the activity's current loadTask only if its
 * status is RUNNING and then clears the field; a pending or finished task is left as it is.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ChannelSalesReportTaskCancelListener implements
		DialogInterface.OnCancelListener {
	final ChannelSalesReportTask task;

	ChannelSalesReportTaskCancelListener(ChannelSalesReportTask task) {
		super();
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		if ((this.task.activity.loadTask != null)
				&& (this.task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.loadTask.cancel(true);
			this.task.activity.loadTask = null;
		}
	}
}
