package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LoadEducationListCancelListener implements DialogInterface.OnCancelListener {
  final LoadEducationListTask task;
  LoadEducationListCancelListener (LoadEducationListTask task) {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // Acts on the activity's loadEducationListTask field, not necessarily on this task, and does
    // nothing unless that task is still running.
    if (task.activity.loadListTask != null && task.activity.loadListTask.getStatus() == AsyncTask.Status.RUNNING) {
      task.activity.loadListTask.cancel(true);
      task.activity.loadListTask = null;
    }
  }
}
