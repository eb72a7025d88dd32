/*
 * Cancel listener that opens the activity's panelClass when restartOnClose is true. In both cases
 * it then dismisses the dialog and finishes the activity, so cancelling always leaves this screen.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishAndNavigateCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;
    private final boolean restartOnClose;

    FinishAndNavigateCancelListener(LoginActivity activity, boolean restartOnClose) {
        this.activity = activity;
        this.restartOnClose = restartOnClose;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The panel is started before finish() so the next screen is already queued when this
        // activity closes.
        if (restartOnClose) {
            Intent intent = new Intent();
            intent.setClass(activity, activity.panelClass);
            activity.startActivity(intent);
        }
        dialog.dismiss();
        activity.finish();
    }
}
