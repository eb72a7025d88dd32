/*
 * Handles the choice of how a serial number will be entered. Item 0 marks the intent for scanning,
 * and any other item marks it for typed input. The prepared intent is then started from the assets
 * sample activity with request code 111, so the result comes back to that activity's result
 * handler.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

final class SerialTypeListener implements DialogInterface.OnClickListener {
    private final Intent intent;
    final AssetsSampleActivity activity;

    SerialTypeListener(AssetsSampleActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {
            intent.putExtra("serialInputType",
                    OffBalanceAssets.SERIAL_INPUT__SCAN);
        } else {
            intent.putExtra("serialInputType",
                    OffBalanceAssets.SERIAL_INPUT_TYPE);
        }

        activity.startActivityForResult(intent, 111);
    }
}
