/*
 * Stops McsDataFetchTask when its progress dialog is cancelled, acting on whatever task
 * activity.mcsDataFetchTask holds while it is running, then clears that field so a new task can be
 * stored.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class McsDataFetchCancelListener implements DialogInterface.OnCancelListener {

	final McsDataFetchTask task;

	McsDataFetchCancelListener(final McsDataFetchTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {

		if (this.task.activity.mcsDataFetchTask != null
				&& this.task.activity.mcsDataFetchTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.mcsDataFetchTask.cancel(true);
			this.task.activity.mcsDataFetchTask = null;
		}
	}
}
