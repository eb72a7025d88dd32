/*
 * Key listener for a dialog over ProductListActivity. On the first Back press (repeat count 0), it
 * cancels the dialog and calls goPanel if the activity has no listView yet. It returns false, so
 * the key event still reaches normal handling.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听
 */
final class BackKeyListener implements DialogInterface.OnKeyListener
{
    BackKeyListener( ProductListActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Context
     */
    private final ProductListActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Cancel dialog box
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog.cancel();
            if (activity.listView == null) {
                activity.goPanel();
            }
        }
        // Key event is not consumed here
        return false;
    }

}
