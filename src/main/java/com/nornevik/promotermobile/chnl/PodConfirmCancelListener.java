/*
 * When the confirm progress dialog is cancelled, stops the activity's current confirm task if it
 * is still RUNNING, using cancel(true), and then calls ReceivePODInforActivity.clearConfirmTask
 * with that activity and null.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class PodConfirmCancelListener implements DialogInterface.OnCancelListener {
    final PodConfirmTask confirmTask;

    PodConfirmCancelListener(final PodConfirmTask task) {
        super();
        this.confirmTask = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (confirmTask.podActivity.confirmTask != null
                && confirmTask.podActivity.confirmTask.getStatus() == AsyncTask.Status.RUNNING) {
            confirmTask.podActivity.confirmTask.cancel(true);
            ReceivePODInforActivity.clearConfirmTask(confirmTask.podActivity, null);
        }
    }
}
