/*
 * Cancel listener for PanelRequestTask's progress dialog. When the dialog is cancelled, it stops
 * the activity's salesReportTask if that task is still running and clears the reference.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancels the running background task when the user cancels the progress dialog.
 */
final class CancelRunningTaskListener implements DialogInterface.OnCancelListener {
    final PanelRequestTask task;

    CancelRunningTaskListener(PanelRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only a RUNNING task is cancelled and cleared; a pending or finished task and its
        // reference are left as they are.
        if (task.activity.salesReportTask != null &&
            task.activity.salesReportTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.salesReportTask.cancel(true);
            task.activity.salesReportTask = null;
        }
    }
}
