package com.nornevik.promotermobile.simulation;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 提交模拟数据 任务取消监听器
 *
 */
final class SubmitTaskCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final SubmitSimulationTask task;

	SubmitTaskCancelListener(SubmitSimulationTask taskObj) {
		this.task = taskObj;
	}

	public final void onCancel(DialogInterface dialog) {

		// The submit task is cancelled, and a running task held in activity.loadTask is also
		// cancelled, with interruption allowed; the field is then cleared.
		task.cancel(true);
		if (task.activity.loadTask != null && AsyncTask.Status.RUNNING == task.activity.loadTask.getStatus()) {
			task.activity.loadTask.cancel(true);
            task.activity.loadTask = null;
		}
	}

}
