/*
 * Dialog click listener whose only effect is dismissing the dialog, regardless of which button
 * fired.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    DismissOnlyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
