/*
 * Cancel handler for the reload progress dialog. A running loadTask on the activity is cancelled
 * with interruption, so its onPostExecute never runs, and the field is then cleared.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ReloadCancelListener implements DialogInterface.OnCancelListener {
	private final ReloadMcsDataTask task;
	
	ReloadCancelListener(ReloadMcsDataTask task) {
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog) {
		if (this.task.activity.loadTask != null && this.task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.loadTask.cancel(true);
			this.task.activity.loadTask = null;
		}
	}
	
}
