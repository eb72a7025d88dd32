/*
 * Handles the negative button of the batch-upload confirmation dialog, which just closes the
 * dialog without loading or sending any records.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final UploadConfirmClickListener listener;

    DismissDialogListener3(UploadConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
    }
}
