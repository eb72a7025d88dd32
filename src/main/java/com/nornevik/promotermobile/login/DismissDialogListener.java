/*
 * Dialog button listener that dismisses its dialog whichever button is pressed and leaves the
 * activity untouched.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    DismissDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
