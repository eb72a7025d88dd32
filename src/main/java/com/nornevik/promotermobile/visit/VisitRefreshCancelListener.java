/*
 * When the refresh dialog is cancelled, stops the activity's stock load task if it is still
 * running and drops the reference; a task that is pending or finished is left as it is.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.os.AsyncTask;

//取消显示窗口时的监听
final class VisitRefreshCancelListener implements DialogInterface.OnCancelListener {
	final VisitRefreshTask task;

	VisitRefreshCancelListener(VisitRefreshTask task) {
		this.task=task;
	}

	public final void onCancel(DialogInterface dialog) {
		if(task.activity.stockLoadTask!=null){
			if(task.activity.stockLoadTask.getStatus()==AsyncTask.Status.RUNNING){
				task.activity.stockLoadTask.cancel(true);
				task.activity.stockLoadTask=null;
			}
		}
	}
}
