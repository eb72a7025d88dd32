/*
 * Only dismisses the clicked dialog, so no cancel listener runs; the SampleActivity passed in is
 * stored but not used here.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final SampleActivity activity;
}
