/*
 * Stops the market-area load when its progress dialog is cancelled with the back key.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 商圈加载取消监听器
 * 
 * @see MktAreaSearchClickListener
 * @see MktAreaCancelListener
 * @see MktAreaLoadTask
 */
final class MktAreaLoadCancelListener implements DialogInterface.OnCancelListener {
	final MktAreaLoadTask task;

	MktAreaLoadCancelListener(MktAreaLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only a RUNNING task is interrupted; a pending or finished task is left alone and the
		// field is kept.
		if (null != task.activity.searchTask && AsyncTask.Status.RUNNING == task.activity.searchTask.getStatus()) {
			task.activity.searchTask.cancel(true);
			// Clearing the field marks that no load is in flight.
			task.activity.searchTask = null;
		}
	}
}
