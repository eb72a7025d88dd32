/*
 * Cancels the dialog when its button is pressed. Unlike dismiss, cancel also triggers any
 * OnCancelListener registered on that dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * Dialog cancel button click listener
 * 
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final RCMAreaActivity activity;

    CancelClickListener(RCMAreaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
