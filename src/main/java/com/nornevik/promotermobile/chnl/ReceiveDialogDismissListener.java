package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class ReceiveDialogDismissListener implements DialogInterface.OnClickListener {
    final ReceiveActivity receiveActivity;

    ReceiveDialogDismissListener(ReceiveActivity receiveActivity) {
        super();
        this.receiveActivity = receiveActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        try {
            // The field is looked up first. If the dialog's direct superclass lacks mShowing,
            // nothing below runs and the exception is logged.
            final Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            receiveActivity.pageNo = 1;
            receiveActivity.search();
            // restore the showing flag so that dismiss() really closes the dialog
            field.setAccessible(true);
            field.set(dialogInterface, true);
            dialogInterface.dismiss();
        } catch (Exception e) {
            Log.e("ReceiveDialog", "Dialog dismiss handling failed", e);
        }
    }
}
