/*
 * Cancels the activity's serial-number search when its progress dialog is cancelled, then clears
 * the activity's task reference.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SerialNoSearchCancelListener implements DialogInterface.OnCancelListener {

	final SerialNoSearchTask task;
	SerialNoSearchCancelListener(SerialNoSearchTask task) {
		this.task = task;
	}
	
	/**
	 * cancel progress dialog action, terminate the search logic.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only a RUNNING task is interrupted; a finished or pending task is left alone.
		if (this.task.activity.helper != null 
				&& this.task.activity.helper.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.helper.cancel(true);
			this.task.activity.helper = null;
		}
	}
}
