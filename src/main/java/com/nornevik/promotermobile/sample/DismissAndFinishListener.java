/*
 * Closes the dialog and then ends OffBalanceAssetsActivity, so this button leaves the screen
 * instead of returning to it.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    DismissAndFinishListener(OffBalanceAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    final OffBalanceAssetsActivity activity;
}
