/*
 * Runs when the query task's progress dialog is cancelled. If the activity's current queryTask is
 * still running, it is cancelled with interruption and the activity's reference is cleared; the
 * check uses the activity's field, not the task passed in.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class PromoterSpecProgressCancelListener
        implements DialogInterface.OnCancelListener {

    @Override
	public final void onCancel(DialogInterface dialog) {
        if (task.activity.queryTask != null
                && task.activity.queryTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.queryTask.cancel(true);
            task.activity.queryTask = null;
        }
    }

    PromoterSpecProgressCancelListener(PromoterSpecQueryTask queryTask) {
        super();
        task = queryTask;
    }

    final PromoterSpecQueryTask task;
}
