/*
 * Key handler for gift dialogs: a first Back press, not a repeat from holding the key, cancels the
 * dialog, and every key event is still reported as unhandled.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final GiftActivity activity;

	BackKeyDismissListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.cancel();
			return false;
		} 
		return false;
	}
}
