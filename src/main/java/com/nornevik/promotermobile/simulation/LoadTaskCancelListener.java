/*
 * Stops the activity's current load task when the user cancels its progress dialog. It calls
 * cancel(true) only while the task is RUNNING, then clears activity.loadTask.
 */
package com.nornevik.promotermobile.simulation;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 加载模拟数据 任务取消监听器
 *
 */
final class LoadTaskCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final LoadSimulationTask task;

	LoadTaskCancelListener(LoadSimulationTask taskObj) {
		this.task = taskObj;
	}

	public final void onCancel(DialogInterface dialog) {

		if (task.activity.loadTask != null && AsyncTask.Status.RUNNING == task.activity.loadTask.getStatus()) {
			task.activity.loadTask.cancel(true);
            task.activity.loadTask = null;
		}
	}

}
