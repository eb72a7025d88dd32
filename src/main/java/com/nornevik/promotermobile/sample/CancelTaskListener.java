/*
 * Cancels the owning activity's server-records task when the dialog is cancelled. Only a task
 * whose status is RUNNING is cancelled, with interruption allowed, and the field is then cleared
 * so it no longer holds the cancelled task.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
    final SubmitDataTask holder;

    CancelTaskListener(SubmitDataTask submitTask) {
        this.holder = submitTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (holder.activity.serverRecordsTask != null
                && holder.activity.serverRecordsTask.getStatus() == AsyncTask.Status.RUNNING) {
            holder.activity.serverRecordsTask.cancel(true);
            holder.activity.serverRecordsTask = null;
        }
    }
}
