/*
 * Stops McsDataSyncTask when its dialog is cancelled, but only if activity.mcsDataSyncTask is
 * non-null and still running; the field is then nulled so a new sync can be stored.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class McsDataSyncCancelListener implements DialogInterface.OnCancelListener {

	final McsDataSyncTask task;

	McsDataSyncCancelListener(final McsDataSyncTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {

		if (this.task.activity.mcsDataSyncTask != null
				&& this.task.activity.mcsDataSyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.mcsDataSyncTask.cancel(true);
			this.task.activity.mcsDataSyncTask = null;
		}
	}

}
