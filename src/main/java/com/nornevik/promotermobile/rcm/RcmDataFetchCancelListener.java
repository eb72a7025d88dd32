/*
 * Back-key handler for RcmDataFetchTask's dialog: cancel(true) interrupts the running fetch, so
 * its onPostExecute never runs, and activity.rcmDataFetchTask is cleared; a finished or absent
 * task is left alone.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RcmDataFetchCancelListener implements DialogInterface.OnCancelListener {

	final RcmDataFetchTask task;

	RcmDataFetchCancelListener(final RcmDataFetchTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {

		if (this.task.activity.rcmDataFetchTask != null
				&& this.task.activity.rcmDataFetchTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.rcmDataFetchTask.cancel(true);
			this.task.activity.rcmDataFetchTask = null;
		}
	}

}
