/*
 * When the circle query progress dialog is cancelled, this interrupts the activity's running list
 * task. It then clears the field so a new query can be stored there.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 商圈列表，查询任务取消监听器
 */
final class CircleQueryCancelListener implements
		DialogInterface.OnCancelListener {

	final CircleQueryTask task;

	CircleQueryCancelListener(CircleQueryTask holder) {
		this.task = holder;
	}

	public final void onCancel(DialogInterface dialog) {

		if (this.task.activity.listTask != null) {

			if (this.task.activity.listTask.getStatus() == AsyncTask.Status.RUNNING) {

				this.task.activity.listTask.cancel(true);
				this.task.activity.listTask = null;
			}
		}
	}
}
