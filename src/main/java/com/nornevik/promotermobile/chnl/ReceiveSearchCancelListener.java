/*
 * When the receive search dialog is cancelled, interrupts the activity's current searchTask with
 * cancel(true) if it is still RUNNING, then nulls that field.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ReceiveSearchCancelListener implements DialogInterface.OnCancelListener {
    final ReceiveSearchTask searchTask;

    ReceiveSearchCancelListener(final ReceiveSearchTask loadTask) {
        super();
        this.searchTask = loadTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (searchTask.receiveActivity.searchTask != null
                && searchTask.receiveActivity.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.receiveActivity.searchTask.cancel(true);
            searchTask.receiveActivity.searchTask = null;
        }
    }
}
