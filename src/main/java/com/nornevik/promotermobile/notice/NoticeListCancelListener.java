/*
 * When the progress dialog is cancelled, stops the list activity's running load task and drops the
 * activity's reference to it, so a later search starts a fresh task.
 */
package com.nornevik.promotermobile.notice;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class NoticeListCancelListener implements DialogInterface.OnCancelListener {
	private final NoticeListTask task;

	NoticeListCancelListener(NoticeListTask noticeLoadTask) {
		this.task = noticeLoadTask;
	}

	/**
	 * 当取消读取数据的动作
	 */
	public void onCancel(DialogInterface dialog) {
		if (task.activity.loadTask != null) {
			if (task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				task.activity.loadTask.cancel(true);
				task.activity.loadTask = null;
			}
		}
	}

}
