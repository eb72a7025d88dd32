/*
 * Cancel handler that DeliveryDetailLoadTask attaches to its progress dialog; cancelling the
 * dialog interrupts the activity's running load task and clears the activity's reference to it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliveryDetailLoadCancelListener implements
		DialogInterface.OnCancelListener {
	final DeliveryDetailLoadTask task;

	DeliveryDetailLoadCancelListener(DeliveryDetailLoadTask t) {
		this.task = t;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if ((this.task.activity.loadTask != null)
				&& (this.task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.loadTask.cancel(true);
			this.task.activity.loadTask = null;
		}
	}
}
