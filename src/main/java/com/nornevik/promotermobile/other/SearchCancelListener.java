/*
 * Cancels the running inventory search when its progress dialog is cancelled.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
    final InventorySearchTask task;

    SearchCancelListener(final InventorySearchTask task) {
        super();

        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a task still RUNNING is cancelled, with interruption, so AsyncTask skips its
        // onPostExecute; the activity's reference is then cleared.
        if (task.activity.resultLoadHelper != null &&
                task.activity.resultLoadHelper.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.resultLoadHelper.cancel(true);
            task.activity.resultLoadHelper = null;
        }
    }
}
