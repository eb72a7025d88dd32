/*
 * When the auth-code progress dialog is cancelled, this cancels the activity's syncTask if it is
 * still running and clears the field. LoginConfirmListener stores its AuthCodeRequestTask in that
 * field.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class AuthCodeCancelListener implements DialogInterface.OnCancelListener 
{
	final AuthCodeRequestTask task;
	
	AuthCodeCancelListener(AuthCodeRequestTask task)
	{
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(task.activity.syncTask != null && task.activity.syncTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			task.activity.syncTask.cancel(true);							
			task.activity.syncTask = null;
		}
	}
}
