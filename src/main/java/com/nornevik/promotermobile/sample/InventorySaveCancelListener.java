/*
 * Runs when the inventory-save progress dialog is cancelled. If the activity's saveTask is still
 * running, it is cancelled with interruption and the field is cleared.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class InventorySaveCancelListener implements android.content.DialogInterface.OnCancelListener {

	InventorySaveCancelListener(InventorySaveTask2 saveTask) {
		this.saveTask = saveTask;
	}

	final InventorySaveTask2 saveTask;

	@Override
	public final void onCancel(DialogInterface dialog) {
		// It checks the activity's current saveTask field, not the task it was built with.
		if (saveTask.activity.saveTask != null && saveTask.activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			saveTask.activity.saveTask.cancel(true);
			saveTask.activity.saveTask = null;
		}
	}

}
