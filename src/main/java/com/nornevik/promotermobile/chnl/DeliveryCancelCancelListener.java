/*
 * Stops the activity's in-flight delivery cancellation request when its progress dialog is
 * cancelled.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliveryCancelCancelListener implements DialogInterface.OnCancelListener {
	final DeliveryCancelTask cancelTask;
	
	DeliveryCancelCancelListener(final DeliveryCancelTask task) {
		super();
		this.cancelTask = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// It reads the task the activity currently holds, not the stored one, and acts only while
		// that task is RUNNING; cancel(true) may interrupt the worker thread before the field is
		// nulled.
		if (cancelTask.deliveryDetailActivity.cancelTask != null
				&& cancelTask.deliveryDetailActivity.cancelTask.getStatus() == AsyncTask.Status.RUNNING) {
			cancelTask.deliveryDetailActivity.cancelTask.cancel(true);
			cancelTask.deliveryDetailActivity.cancelTask = null;
		}
	}
}
