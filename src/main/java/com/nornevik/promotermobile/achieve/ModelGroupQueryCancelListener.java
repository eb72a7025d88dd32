/*
 * When the query's progress dialog is cancelled, stops the activity's conditionHolder task if it
 * is still running, then drops the reference.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ModelGroupQueryCancelListener
  implements DialogInterface.OnCancelListener
{
  final ModelGroupQueryTask task;

  ModelGroupQueryCancelListener(ModelGroupQueryTask task)
  {
    this.task = task;
  }

  public final void onCancel(DialogInterface dialog)
  {
    if ((this.task.activity.conditionHolder != null) && (this.task.activity.conditionHolder.getStatus() == AsyncTask.Status.RUNNING)) {
      // A cancelled AsyncTask skips onPostExecute, so searched and the painted report stay as they
      // were.
      this.task.activity.conditionHolder.cancel(true);
      this.task.activity.conditionHolder = null;
    }
  }
}
