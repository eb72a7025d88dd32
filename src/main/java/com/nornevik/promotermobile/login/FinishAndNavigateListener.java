/*
 * Button listener that opens the activity's panelClass when restartOnClose is true. For any button
 * it then dismisses the dialog and finishes the activity, so this screen is never returned to.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishAndNavigateListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final boolean restartOnClose;

    FinishAndNavigateListener(LoginActivity activity, boolean restartOnClose) {
        this.activity = activity;
        this.restartOnClose = restartOnClose;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When the flag is false, the click only closes the dialog and the activity, with no new
        // screen started.
        if (restartOnClose) {
            Intent intent = new Intent();
            intent.setClass(activity, activity.panelClass);
            activity.startActivity(intent);
        }
        dialog.dismiss();
        activity.finish();
    }
}
