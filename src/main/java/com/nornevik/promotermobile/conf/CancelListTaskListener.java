/*
 * Cancelling the progress dialog interrupts the activity's search task if it is still running and
 * clears the activity's reference to it; in any other state nothing changes.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class CancelListTaskListener implements DialogInterface.OnCancelListener {
	final ListTask task;

	CancelListTaskListener(ListTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		if ((task.activity.searchTask != null)
				&& (task.activity.searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
			task.activity.searchTask.cancel(true);
			task.activity.searchTask = null;
		}
	}
	
}
