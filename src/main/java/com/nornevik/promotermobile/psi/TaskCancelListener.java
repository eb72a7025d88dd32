/*
 * When the progress dialog is cancelled, cancels the activity's load task with interruption
 * allowed if that task is running, then drops the reference.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class TaskCancelListener implements DialogInterface.OnCancelListener {
	final PsiQueryTask task;

	TaskCancelListener(PsiQueryTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// This acts on whatever loadTask the activity holds, not on the task the listener was
		// built with.
		if ((this.task.activity.loadTask != null)
				&& (this.task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			this.task.activity.loadTask.cancel(true);
			this.task.activity.loadTask = null;
		}
	}
}
