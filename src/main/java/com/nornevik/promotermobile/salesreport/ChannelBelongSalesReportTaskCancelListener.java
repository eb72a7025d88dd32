/*
 * When the progress dialog is cancelled, interrupts the activity's currentTask if it is still
 * running and clears the field; this targets the task most recently started from the activity,
 * which is not necessarily the one that created this listener.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ChannelBelongSalesReportTaskCancelListener implements
		DialogInterface.OnCancelListener {
	final ChannelBelongSalesReportTask task;

	ChannelBelongSalesReportTaskCancelListener(
			ChannelBelongSalesReportTask task) {
		super();
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		if ((this.task.activity.currentTask != null)
				&& (this.task.activity.currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.currentTask.cancel(true);
			this.task.activity.currentTask = null;
		}
	}
}
