/*
 * Click handler that starts a new LoadSimulationTask on each tap. It stores the task in
 * activity.loadTask so the load dialog's cancel listener can stop it.
 */
package com.nornevik.promotermobile.simulation;

import android.view.View;

/**
 * 点击时启动加载模拟数据的任务
 */
final class SubmitClickListener implements
		android.view.View.OnClickListener {
	final SimulationActivity activity;

	SubmitClickListener(SimulationActivity activityObj) {
		this.activity = activityObj;
	}

	public final void onClick(View view) {
        activity.loadTask = new LoadSimulationTask(this.activity);
        activity.loadTask.execute(new String[0]);
	}
}
