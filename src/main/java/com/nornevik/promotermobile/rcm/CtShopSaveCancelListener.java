/*
 * When its task's progress dialog is cancelled, this interrupts the activity's running
 * shopInfoTask and clears that field; other states are left untouched.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * MCS 任务取消监听器
 */
final class CtShopSaveCancelListener implements
		DialogInterface.OnCancelListener {

	final CtShopSaveTask task;

	CtShopSaveCancelListener(CtShopSaveTask holder) {
		this.task = holder;
	}

	public final void onCancel(DialogInterface dialog) {
		if (this.task.activity.shopInfoTask != null) {
			if (this.task.activity.shopInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
				this.task.activity.shopInfoTask.cancel(true);
				this.task.activity.shopInfoTask = null;
			}
		}
	}
}
