/*
 * Dialog button listener that starts an ApkDownloadTask for the stored target URL and then
 * dismisses the dialog. That task handles the progress display and the installer launch.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class DownloadUpdateListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final String target;

    DownloadUpdateListener(LoginActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkDownloadTask task = new ApkDownloadTask(activity, (byte) 0);
        task.execute(new String[] { target });
        dialog.dismiss();
    }
}
