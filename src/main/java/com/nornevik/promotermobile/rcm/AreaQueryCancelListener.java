/*
 * Cancels the activity's listTask with interruption when the area query progress dialog is
 * cancelled, as long as that task is RUNNING. It then nulls the field, so a new AreaQueryTask must
 * be created for the next query, as CityInputConfirmListener does.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancel listener for area query request
 * 
 * 
 */
final class AreaQueryCancelListener implements DialogInterface.OnCancelListener {
    final AreaQueryTask task;

    /**
     * Class constructor
     * 
     * @param task
     */
    AreaQueryCancelListener(AreaQueryTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        if (task.activity.listTask != null
                && task.activity.listTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.listTask.cancel(true);
            task.activity.listTask = null;
        }
    }
}
