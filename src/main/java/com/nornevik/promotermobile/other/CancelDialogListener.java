/*
 * Cancels a dialog when its button is clicked. If the owning ProductListActivity still has a null
 * listView, the activity is finished too, so dismissing the dialog before any list exists closes
 * the screen.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;

/**
 * 提示框取消
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * 构造方法
     * @param activity
     */
    CancelDialogListener(ProductListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Context
     */
    private final ProductListActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (activity.listView == null) {
            activity.finish();
        }

    }

}
