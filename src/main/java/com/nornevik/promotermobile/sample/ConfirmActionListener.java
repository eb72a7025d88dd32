/*
 * Routes a choice dialog for SampleActivity: index 0 opens the status dialog, and every other
 * index goes to confirmDelete.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    ConfirmActionListener(SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            SampleActivity.showStatusDialog(activity);
        } else
            activity.confirmDelete();
    }

    final SampleActivity activity;
}
