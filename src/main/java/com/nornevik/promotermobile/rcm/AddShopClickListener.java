/*
 * Closes the dialog on any button press and opens RCMShopInfoActivity from the owning RCMActivity.
 * It passes the extras gbn=ADD and mapping=Y. The button index is ignored, so every button wired
 * to this listener behaves the same.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Add shop dialog button click listener
 * 
 * 
 */
final class AddShopClickListener implements DialogInterface.OnClickListener {
    final RCMActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AddShopClickListener(RCMActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("gbn", "ADD");
        intent.putExtra("mapping", "Y");
        intent.setClass(activity, RCMShopInfoActivity.class);
        activity.startActivity(intent);
    }
}
