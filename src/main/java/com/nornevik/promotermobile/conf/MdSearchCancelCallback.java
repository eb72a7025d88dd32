/*
 * Stops the activity's running search when its progress dialog is cancelled, interrupting the task
 * and clearing activity.searchTask.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class MdSearchCancelCallback implements
		DialogInterface.OnCancelListener {
	final MdSearchTask task;

	MdSearchCancelCallback(MdSearchTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface paramDialog) {
		// Only a RUNNING task is cancelled. cancel(true) makes AsyncTask skip onPostExecute, so no
		// result is painted afterwards.
		if ((task.activity.searchTask != null)
				&& (task.activity.searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
			task.activity.searchTask.cancel(true);
			task.activity.searchTask = null;
		}
	}
}
