/*
 * When the POD save progress dialog is cancelled, stops the activity's saveTask if it is still
 * RUNNING and then calls ReceivePODInforActivity.clearSaveTask with the activity and null.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class PodSaveCancelListener implements DialogInterface.OnCancelListener {
    final PodSaveTask saveTask;

    PodSaveCancelListener(final PodSaveTask task) {
        super();
        this.saveTask = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (saveTask.podActivity.saveTask != null
                && saveTask.podActivity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.podActivity.saveTask.cancel(true);
            ReceivePODInforActivity.clearSaveTask(saveTask.podActivity, null);
        }
    }
}
