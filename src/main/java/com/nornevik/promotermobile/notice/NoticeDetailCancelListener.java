/*
 * When the progress dialog is cancelled, stops the detail activity's running load task and clears
 * the activity's pendingResult.
 */
package com.nornevik.promotermobile.notice;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class NoticeDetailCancelListener implements DialogInterface.OnCancelListener {
	private final NoticeDetailTask task;

	NoticeDetailCancelListener(NoticeDetailTask infoLoadTask) {
		this.task = infoLoadTask;
	}

	/**
	 * 当取消读取数据的动作
	 */
	public void onCancel(DialogInterface dialog) {

		if (null != task.activity.loadTask) {
			// A task that is still pending or already finished is left alone, and cancel(true) may
			// interrupt the background request.
			if (task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				task.activity.loadTask.cancel(true);
				task.activity.pendingResult = null;
			}
		}
	}

}
