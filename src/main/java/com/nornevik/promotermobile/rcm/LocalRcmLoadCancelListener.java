/*
 * Cancels the local load when its progress dialog is cancelled. The task is used only to reach the
 * activity; the task stopped is whatever activity.localRcmLoadTask holds, and only while it is
 * running.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LocalRcmLoadCancelListener implements DialogInterface.OnCancelListener {

	final LocalRcmLoadTask task;

	LocalRcmLoadCancelListener(final LocalRcmLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {

		if (this.task.activity.localRcmLoadTask != null
				&& this.task.activity.localRcmLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.localRcmLoadTask.cancel(true);
			this.task.activity.localRcmLoadTask = null;
		}
	}

}
