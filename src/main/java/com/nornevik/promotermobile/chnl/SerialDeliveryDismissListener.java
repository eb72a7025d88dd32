/*
 * Confirm-button handler that resets the serial activity to page 1 through
 * SerialForDeliveryActivity.resetPageNo and runs searchDeliveries, then uses reflection to force
 * mShowing to true and dismisses the dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class SerialDeliveryDismissListener implements DialogInterface.OnClickListener {
    final SerialForDeliveryActivity serialActivity;

    SerialDeliveryDismissListener(SerialForDeliveryActivity serialActivity) {
        super();
        this.serialActivity = serialActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        try {
            // The lookup comes before the page reset, so a missing field means no search and no
            // dismiss, and the empty catch reports nothing.
            final Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            // The page is set to 1 before the search starts.
            SerialForDeliveryActivity.resetPageNo(serialActivity, 1);
            SerialForDeliveryActivity.searchDeliveries(serialActivity);
            // restore the showing flag so that dismiss() really closes the dialog
            field.setAccessible(true);
            field.set(dialogInterface, true);
            dialogInterface.dismiss();
        } catch (Exception e) {
        }
    }
}
