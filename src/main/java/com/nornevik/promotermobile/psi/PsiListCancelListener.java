/*
 * Cancels the PSI list load when its progress dialog is cancelled, reaching the running task
 * through the activity that this listener and the load task share.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 加载列表取消监听器
 * 
 */
final class PsiListCancelListener implements DialogInterface.OnCancelListener {
    private final PsiListLoadTask task;

    PsiListCancelListener(PsiListLoadTask psiListLoadTask) {
        task = psiListLoadTask;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // Only a task that is still RUNNING is interrupted, and cancel(true) means its
        // onPostExecute never runs.
        if (task.activity.loadTask != null && task.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            task.activity.loadTask.cancel(true);
            task.activity.loadTask = null;
        }
    }
}
