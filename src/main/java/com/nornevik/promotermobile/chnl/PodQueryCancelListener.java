/*
 * When the POD query progress dialog is cancelled, a still-RUNNING loadTask on the activity is
 * cancelled with interruption, and ReceivePODInforActivity.clearLoadTask is then called with the
 * activity and null.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class PodQueryCancelListener implements DialogInterface.OnCancelListener {
    final PodQueryTask queryTask;

    PodQueryCancelListener(final PodQueryTask task) {
        super();
        this.queryTask = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (queryTask.podActivity.loadTask != null
                && queryTask.podActivity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            queryTask.podActivity.loadTask.cancel(true);
            ReceivePODInforActivity.clearLoadTask(queryTask.podActivity, null);
        }
    }
}
