/*
 * Asks for confirmation before a batch upload: a click opens a dialog whose positive button goes
 * to ConfirmUploadListener and whose negative button goes to DismissDialogListener2, and both are
 * given this listener.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.view.View;

final class BatchUploadClickListener
    implements android.view.View.OnClickListener
{
    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u4FE1\u606F\u63D0\u793A");
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // ends only through one of its two buttons.
        builder.setMessage("\u60A8\u786E\u5B9A\u6279\u91CF\u4E0A\u4F20\u9500\u91CF\u5417?").setCancelable(false).setPositiveButton("\u786E\u5B9A", new ConfirmUploadListener(this)).setNegativeButton("\u53D6\u6D88", new DismissDialogListener2(this));
        builder.create().show();
    }

    BatchUploadClickListener(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }
    final SalesInputCancelActivity activity;
}
