/*
 * Handles a click on any button index. Clickability is restored before the dialog is dismissed,
 * and no other activity state changes.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

/**
 * Re-enables the login button and dismisses the dialog.
 */
final class ReenableOkLoginListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ReenableOkLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
