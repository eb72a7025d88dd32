/*
 * Cancels a dialog on a first back-key event and then calls the activity's goPanel.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回事件监听器
 * 
 */
final class ShopPsiBackKeyHandler implements DialogInterface.OnKeyListener {
	final ShopPSIItemActivity activity;
	
	ShopPsiBackKeyHandler(ShopPSIItemActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i,
            KeyEvent keyevent) {
        if (i == KeyEvent.KEYCODE_BACK
                && keyevent.getRepeatCount() == 0) {
            dialoginterface.cancel();
            activity.goPanel();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
