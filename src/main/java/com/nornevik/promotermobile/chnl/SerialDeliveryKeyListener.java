/*
 * Handles the back key on the serial delivery dialog by cancelling the dialog and, while
 * searchActive on the activity is false, calling goPanel.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SerialDeliveryKeyListener implements DialogInterface.OnKeyListener {
    final SerialForDeliveryActivity serialActivity;

    SerialDeliveryKeyListener(SerialForDeliveryActivity serialActivity) {
        super();
        this.serialActivity = serialActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the first event of a back press counts, since the repeat count must be 0.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            dialogInterface.cancel();
            if (!serialActivity.searchActive) {
            	serialActivity.goPanel();
            }
        }
        // Returning false leaves the key event unconsumed, so default dialog handling still runs.
        return false;
    }
}
