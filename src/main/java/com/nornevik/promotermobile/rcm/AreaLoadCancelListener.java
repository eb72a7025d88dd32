/*
 * When the area load progress dialog is cancelled, cancels the activity's listTaskAlt with
 * interruption, but only while it is RUNNING. The field is then set to null so the next load must
 * create a fresh AreaLoadTask.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class AreaLoadCancelListener implements DialogInterface.OnCancelListener {
    final AreaLoadTask task;

    /**
     * Class constructor
     * 
     * @param task
     */
    AreaLoadCancelListener(AreaLoadTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        if (task.activity.listTaskAlt != null
                && task.activity.listTaskAlt.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.listTaskAlt.cancel(true);
            task.activity.listTaskAlt = null;
        }
    }
}
