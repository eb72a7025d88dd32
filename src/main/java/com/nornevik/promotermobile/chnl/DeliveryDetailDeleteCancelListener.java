/*
 * Cancel handler that DeliveryDetailDeleteTask attaches to its progress dialog; when the user
 * cancels the dialog, the activity's delete task is interrupted if it is still running, and its
 * reference is cleared.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliveryDetailDeleteCancelListener implements
		DialogInterface.OnCancelListener {
	final DeliveryDetailDeleteTask task;

	DeliveryDetailDeleteCancelListener(DeliveryDetailDeleteTask t) {
		this.task = t;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if ((this.task.activity.deleteTask != null)
				&& (this.task.activity.deleteTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.deleteTask.cancel(true);
			this.task.activity.deleteTask = null;
		}
	}
}
