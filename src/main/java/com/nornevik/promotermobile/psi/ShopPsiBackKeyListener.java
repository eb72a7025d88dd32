/*
 * Handles the back key the same way as ShopPsiBackKeyHandler: on a back press with no auto-repeat,
 * it cancels the dialog and runs the activity's goPanel.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键事件监听器
 * 
 */
final class ShopPsiBackKeyListener implements DialogInterface.OnKeyListener {
	final ShopPSIItemActivity activity;
	ShopPsiBackKeyListener(ShopPSIItemActivity activity) {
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
		// Every key event is reported as unhandled.
		return false;
	}
}
