/*
 * Cancels the activity's running promoter load when the progress dialog is cancelled. It reaches
 * the activity through the owning task and acts on activity.loadTask, passing true so the
 * background thread may be interrupted, then drops that reference.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancel listener for cancel promoter Async.
 */
final class PromoterInfoCancelListener implements DialogInterface.OnCancelListener {

    PromoterInfoLoadTask owner;

    PromoterInfoCancelListener(PromoterInfoLoadTask owner) {
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (owner.activity.loadTask != null
            && owner.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            owner.activity.loadTask.cancel(true);
            owner.activity.loadTask = null;
        }
    }
    
}
