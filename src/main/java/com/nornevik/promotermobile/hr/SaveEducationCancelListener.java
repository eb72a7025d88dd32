/*
 * When SaveEducationTask's progress dialog is cancelled, the activity's saveTask, if still
 * running, is cancelled with interruption and the field is cleared.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SaveEducationCancelListener implements DialogInterface.OnCancelListener {
  final SaveEducationTask task;
  SaveEducationCancelListener (SaveEducationTask task) {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (task.activity.saveTask != null && task.activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
      task.activity.saveTask.cancel(true);
      task.activity.saveTask = null;
    }
  }
}
