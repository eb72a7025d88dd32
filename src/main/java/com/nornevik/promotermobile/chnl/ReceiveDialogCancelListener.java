/*
 * Cancel-button handler that uses reflection to set the mShowing field declared on the dialog's
 * superclass back to true, then cancels the dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ReceiveDialogCancelListener implements DialogInterface.OnClickListener {
    final ReceiveActivity receiveActivity;

    ReceiveDialogCancelListener(ReceiveActivity receiveActivity) {
        super();
        this.receiveActivity = receiveActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        try {
            // The field is looked up only on the direct superclass of the dialog's runtime class;
            // if it is not declared there, getDeclaredField throws, the trace is printed and
            // cancel() is never reached.
            final Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            // restore the showing flag so that cancel() really closes the dialog
            field.setAccessible(true);
            field.set(dialogInterface, true);
            dialogInterface.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
