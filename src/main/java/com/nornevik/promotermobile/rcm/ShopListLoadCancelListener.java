/*
 * Cancels the running shop list load when its progress dialog is cancelled, reaching it through
 * the activity's searchTask field.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ShopListLoadCancelListener implements DialogInterface.OnCancelListener {
	final ShopListLoadTask task;

	ShopListLoadCancelListener(ShopListLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// A task that is not RUNNING is left in place; a cancelled one is cleared so no load
		// appears in flight.
		if (null != task.activity.searchTask
				&& AsyncTask.Status.RUNNING == task.activity.searchTask.getStatus()) {
			task.activity.searchTask.cancel(true);
			task.activity.searchTask = null;
		}
	}
}
