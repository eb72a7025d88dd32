/*
 * When LoadStockTask's progress dialog is cancelled, a loadStockTask still running on the activity
 * is cancelled with interruption and its field set to null.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class LoadStockCancelListener implements DialogInterface.OnCancelListener {
  final LoadStockTask task;
  LoadStockCancelListener (LoadStockTask task) {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (task.activity.loadStockTask != null && task.activity.loadStockTask.getStatus() == AsyncTask.Status.RUNNING) {
      task.activity.loadStockTask.cancel(true);
      task.activity.loadStockTask = null;
    }
  }
}
