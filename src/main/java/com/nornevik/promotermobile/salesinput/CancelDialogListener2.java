package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // cancel() rather than dismiss() also runs the dialog's cancel listener, if one is set.
        dialoginterface.cancel();
    }

    CancelDialogListener2(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }
    final SalesInputCancelActivity activity;
}
