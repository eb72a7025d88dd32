/*
 * When the query's progress dialog is cancelled, stops the activity's queryTask if it is still
 * running, then clears the reference.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class PromoterQueryCancelListener
  implements DialogInterface.OnCancelListener
{
  final PromoterQueryTask task;

  PromoterQueryCancelListener(PromoterQueryTask task)
  {
    this.task = task;
  }

  public final void onCancel(DialogInterface dialog)
  {
    if ((this.task.activity.queryTask != null) && (this.task.activity.queryTask.getStatus() == AsyncTask.Status.RUNNING)) {
      // A cancelled AsyncTask does not run onPostExecute, so hasQueried and the report stay
      // unchanged.
      this.task.activity.queryTask.cancel(true);
      this.task.activity.queryTask = null;
    }
  }
}
