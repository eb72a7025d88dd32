/*
 * When the dialog this listener is attached to is cancelled, it cancels the activity's agreeHolder
 * task, but only if that task is still running, and then clears the field.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class TaskCancelListener implements DialogInterface.OnCancelListener 
{
	final ConsentTask2 owner;
	
	TaskCancelListener(ConsentTask2 task)
	{
		owner = task;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(owner.activity.agreeHolder != null && owner.activity.agreeHolder.getStatus() == AsyncTask.Status.RUNNING)
		{
			owner.activity.agreeHolder.cancel(true);
			owner.activity.agreeHolder = null;
		}
	}
}
