/*
 * Button click listener that re-enables the activity's login button for any button index, then
 * dismisses the dialog.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class ReenableOkListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ReenableOkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loginButton.setClickable(true);
        dialog.dismiss();
    }
}
