/*
 * Dialog button listener with an empty click handler; it changes no state and does not dismiss the
 * dialog itself.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    NoOpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
