/*
 * Cancels the activity's uploadedTask with interruption when the RCM query progress dialog is
 * cancelled, provided that task is RUNNING. It then clears the field, so a new RcmQueryTask must
 * be built for the next query, as ServerDeleteTask does.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancel listener for RCM data query request
 * 
 * 
 */
final class RcmQueryCancelListener implements DialogInterface.OnCancelListener {
    final RcmQueryTask task;

    /**
     * Class constructor
     * 
     * @param task
     */
    RcmQueryCancelListener(RcmQueryTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        if (task.activity.uploadedTask != null
                && task.activity.uploadedTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.uploadedTask.cancel(true);
            task.activity.uploadedTask = null;
        }
    }
}
