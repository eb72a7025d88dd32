/*
 * Writes the clicked item's index into activity.selectedIndex without dismissing the dialog;
 * SelectUserImeiListener later reads it.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

/**
 * Remembers which item is selected in the dialog.
 */
final class SelectIndexListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    SelectIndexListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
    }
}
