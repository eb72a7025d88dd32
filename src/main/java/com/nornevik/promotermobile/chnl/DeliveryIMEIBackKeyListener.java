package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DeliveryIMEIBackKeyListener implements DialogInterface.OnKeyListener {
	final DeliveryIMEIActivity activity;

	DeliveryIMEIBackKeyListener(DeliveryIMEIActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat while the key is held.
		// Returning false lets the dialog handle the key too.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dialog.cancel();
			this.activity.goPanel();
		}
		return false;
	}
}
