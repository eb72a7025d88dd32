/*
 * Handles the negative button of the batch-upload dialog by dismissing the dialog, so no upload
 * starts and no cancel listener fires.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class DismissDialogListener2
    implements android.content.DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    DismissDialogListener2(BatchUploadClickListener batchuploadclicklistener)
    {
        owner = batchuploadclicklistener;
    }
    final BatchUploadClickListener owner;
}
