/*
 * When the progress dialog of LoadEducationDetailTask is cancelled, this stops the activity's
 * running loadDetailTask and clears that field. The task reference is used only to reach the
 * activity.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LoadEducationDetailCancelListener implements DialogInterface.OnCancelListener {
  final LoadEducationDetailTask task;

  LoadEducationDetailCancelListener (LoadEducationDetailTask task) {
    this.task = task;
  }
  @Override
  public final void onCancel(DialogInterface dialog) {
    if (task.activity.loadDetailTask != null && task.activity.loadDetailTask.getStatus() == AsyncTask.Status.RUNNING) {
      task.activity.loadDetailTask.cancel(true);
      task.activity.loadDetailTask = null;
    }
  }
}
