/*
 * Cancels the activity's area loading task when a dialog is cancelled. It reaches that task
 * through the McsDataQueryTask it holds.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 商圈信息 任务取消监听器
 */
final class AreaInfoCancelListener implements
		DialogInterface.OnCancelListener {

	final McsDataQueryTask holder;

	AreaInfoCancelListener(McsDataQueryTask holder) {
		this.holder = holder;
	}

	public final void onCancel(DialogInterface dialog) {
		if (this.holder.activity.areaLoadTask != null) {
			// Only a running task is interrupted and cleared; a pending or finished task is left
			// in place.
			if (this.holder.activity.areaLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
				this.holder.activity.areaLoadTask.cancel(true);
				this.holder.activity.areaLoadTask = null;
			}
		}
	}
}
