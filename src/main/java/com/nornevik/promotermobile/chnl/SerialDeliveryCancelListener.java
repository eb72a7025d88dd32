/*
 * Cancel-button handler for the serial delivery dialog that uses reflection to set the superclass
 * field mShowing back to true, then cancels the dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class SerialDeliveryCancelListener implements DialogInterface.OnClickListener {
    final SerialForDeliveryActivity serialActivity;

    SerialDeliveryCancelListener(SerialForDeliveryActivity serialActivity) {
        super();
        this.serialActivity = serialActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        try {
            // The field must be declared on the dialog's direct superclass; otherwise
            // getDeclaredField throws, the trace is printed and cancel() is skipped.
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
