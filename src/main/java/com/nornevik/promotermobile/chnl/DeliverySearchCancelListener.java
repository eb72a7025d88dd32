/*
 * Runs when the search progress dialog is cancelled and stops the activity's loadTask if it is
 * still running.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliverySearchCancelListener implements
		DialogInterface.OnCancelListener {

	final DeliverySearchTask searchTask;

	DeliverySearchCancelListener(DeliverySearchTask searchTask) {
		this.searchTask = searchTask;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		// The null and RUNNING checks skip tasks that are absent, finished or not started.
		if (searchTask.activity.loadTask != null && searchTask.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				searchTask.activity.loadTask.cancel(true);
				// Clearing the reference lets later code treat the load as gone.
				searchTask.activity.loadTask = null;
		}
	}

}
