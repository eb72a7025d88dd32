/*
 * When the delete-account progress dialog is cancelled, this cancels the activity's versionTask if
 * it is still running and clears that field. Nothing else, such as a button state, is reset.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeleteAccountCancelListener implements DialogInterface.OnCancelListener 
{
	final DeleteAccountTask task;
	
	DeleteAccountCancelListener(DeleteAccountTask task)
	{
		this.task = task;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(task.activity.versionTask != null && task.activity.versionTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			task.activity.versionTask.cancel(true);							
			task.activity.versionTask = null;
		}
	}
}
