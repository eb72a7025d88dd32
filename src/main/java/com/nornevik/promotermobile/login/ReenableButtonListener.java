/*
 * Dialog button listener that makes the activity's login button clickable again and then dismisses
 * the dialog, so another login attempt can be made.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class ReenableButtonListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ReenableButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
