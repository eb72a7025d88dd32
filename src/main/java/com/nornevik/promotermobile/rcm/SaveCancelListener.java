/*
 * Cancel handler for the save progress dialog. When the activity's saveTask is still running, it
 * is cancelled with interruption, skipping its onPostExecute, and the field is set to null.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SaveCancelListener implements DialogInterface.OnCancelListener {
	private final SaveShopInfoTask task;
	
	SaveCancelListener(SaveShopInfoTask task) {
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog) {
		if (this.task.activity.saveTask != null && this.task.activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.saveTask.cancel(true);
			this.task.activity.saveTask = null;
		}
	}
	
}
