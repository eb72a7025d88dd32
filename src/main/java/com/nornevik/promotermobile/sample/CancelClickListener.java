/*
 * Closes a dialog with cancel rather than dismiss, so any cancel listener set on that dialog also
 * runs; the stored activity is not touched.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(OffBalanceAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final OffBalanceAssetsActivity activity;
}
