/*
 * When the save progress dialog is cancelled, stops the activity's areaUploadTask with thread
 * interruption if that task is still RUNNING. It then nulls the field so a later save creates a
 * new task. A null, pending or finished task is left as is.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class AreaInfoSaveCancelListener implements DialogInterface.OnCancelListener {
    final AreaInfoSaveTask task;

    AreaInfoSaveCancelListener(AreaInfoSaveTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        if (task.activity.areaUploadTask != null
                && task.activity.areaUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.areaUploadTask.cancel(true);
            task.activity.areaUploadTask = null;
        }
    }
}
