/*
 * Dismisses the dialog and then finishes the owning RCMAreaActivity. Closing the dialog first
 * keeps it from outliving the activity's window.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * Finish button click listener
 * 
 * 
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
    final RCMAreaActivity activity;

    FinishClickListener(RCMAreaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
