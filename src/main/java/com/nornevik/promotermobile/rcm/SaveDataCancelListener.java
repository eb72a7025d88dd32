/*
 * Cancels an upload in progress when its dialog is cancelled; the activity's saveDataTask field,
 * set by GpsLocationReceiver before execute, decides which task is stopped and is nulled
 * afterwards.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SaveDataCancelListener implements DialogInterface.OnCancelListener {

	final SaveDataTask task;

	SaveDataCancelListener(final SaveDataTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {

		if (this.task.activity.saveDataTask != null
				&& this.task.activity.saveDataTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.task.activity.saveDataTask.cancel(true);
			this.task.activity.saveDataTask = null;
		}
	}

}
