/*
 * When the dialog is cancelled, it restores clickability of the activity's login button before
 * dismissing the dialog.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class ReenableCancelButtonListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    ReenableCancelButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
