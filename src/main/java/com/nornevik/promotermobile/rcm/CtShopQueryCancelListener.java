/*
 * When the city info progress dialog is cancelled, this interrupts the activity's running
 * cityInfoTask and clears that field; a task that is not running is left alone.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * MCS 任务取消监听器
 */
final class CtShopQueryCancelListener implements
		DialogInterface.OnCancelListener {

	final CtShopQueryTask task;

	CtShopQueryCancelListener(CtShopQueryTask holder) {
		this.task = holder;
	}

	public final void onCancel(DialogInterface dialog) {
		if (this.task.activity.cityInfoTask != null) {
			if (this.task.activity.cityInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
				this.task.activity.cityInfoTask.cancel(true);
				this.task.activity.cityInfoTask = null;
			}
		}
	}
}
