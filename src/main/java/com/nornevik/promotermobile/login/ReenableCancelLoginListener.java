/*
 * Runs on cancel of whichever dialog registers it. It restores loginButton before calling dismiss,
 * the same steps the button-click variants take.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

/**
 * Re-enables the login button when the dialog is cancelled.
 */
final class ReenableCancelLoginListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    ReenableCancelLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
