/*
 * Undoes a login attempt when its progress dialog is cancelled. The login button is made clickable
 * again first, even if the task has already finished. A loginTask that is still running is then
 * cancelled and passed to LoginActivity.clearLoginTask.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LoginCancelListener implements DialogInterface.OnCancelListener 
{
	final LoginTask task;
	
	LoginCancelListener(LoginTask task)
	{
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		task.activity.loginButton.setClickable(true);
		
		if(task.activity.loginTask != null && task.activity.loginTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			task.activity.loginTask.cancel(true);							
			LoginActivity.clearLoginTask(task.activity, null);							
		}
	}
}
