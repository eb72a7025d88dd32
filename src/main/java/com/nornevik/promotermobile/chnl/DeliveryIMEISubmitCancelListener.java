/*
 * Cancel handler that DeliveryIMEISubmitTask attaches to its progress dialog; cancelling the
 * dialog interrupts the activity's submit task when it is running and clears the activity's
 * reference to it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliveryIMEISubmitCancelListener implements
		DialogInterface.OnCancelListener {
	final DeliveryIMEISubmitTask task;

	DeliveryIMEISubmitCancelListener(DeliveryIMEISubmitTask t) {
		this.task = t;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if ((this.task.activity.submitTask != null)
				&& (this.task.activity.submitTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.submitTask.cancel(true);
			this.task.activity.submitTask = null;
		}
	}
}
