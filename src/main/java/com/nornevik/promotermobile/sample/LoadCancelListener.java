/*
 * Cancel handler for the sample-load progress dialog. If the activity's loadTask is still running,
 * it is cancelled with interruption and cleared, so onPostExecute does not run for it.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LoadCancelListener implements android.content.DialogInterface.OnCancelListener {

	LoadCancelListener(AssetsSampleLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	final AssetsSampleLoadTask loadTask;

	@Override
	public final void onCancel(DialogInterface dialog) {

		if (loadTask.activity.loadTask != null && loadTask.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.activity.loadTask.cancel(true);
			loadTask.activity.loadTask = null;
		}
	}
}
