/*
 * When the progress dialog raised by RcmInfoQueryTask is cancelled, cancels the activity's
 * uploadedTask with interruption if it is RUNNING and sets the field to null. Nothing happens if
 * the field is null or the task is not running.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RcmInfoCancelListener implements DialogInterface.OnCancelListener {
    final RcmInfoQueryTask task;

    /**
     * Class constructor
     * 
     * @param task
     */
    RcmInfoCancelListener(RcmInfoQueryTask task) {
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
