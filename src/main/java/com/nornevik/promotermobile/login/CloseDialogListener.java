/*
 * Dialog button listener that dismisses its dialog for any button index and changes no activity
 * state.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

/**
 * Generic dialog-close click listener.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CloseDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
