/*
 * When the consent progress dialog is cancelled, this cancels whatever task the activity holds in
 * configTask, but only if that task is still running, and then drops the reference.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ConsentCancelListener implements DialogInterface.OnCancelListener 
{
	final ConsentTask task;
	
	ConsentCancelListener(ConsentTask task)
	{
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(task.activity.configTask != null && task.activity.configTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			task.activity.configTask.cancel(true);							
			task.activity.configTask = null;
		}
	}
}
