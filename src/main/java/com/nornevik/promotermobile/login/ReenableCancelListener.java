/*
 * Cancel listener that sets the login button clickable again and dismisses the dialog once it is
 * cancelled.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class ReenableCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    ReenableCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
