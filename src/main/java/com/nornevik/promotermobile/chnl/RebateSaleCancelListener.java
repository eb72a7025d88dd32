/*
 * When the sale-data progress dialog is cancelled, stops the activity's pageTask if it is still
 * running, interrupting its thread. It then clears the reference.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RebateSaleCancelListener implements DialogInterface.OnCancelListener {
	final RebateSaleTask task;
	
	RebateSaleCancelListener(RebateSaleTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(this.task.activity.pageTask != null && this.task.activity.pageTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.pageTask.cancel(true);
			this.task.activity.pageTask = null;
		}

	}
}
