package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ShopListKeyListener implements android.content.DialogInterface.OnKeyListener {
	final VisitShopListActivity activity;

	ShopListKeyListener(VisitShopListActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press. Returning false
		// leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.cancel();
			activity.openRetailJobList();
		}
		return false;
	}
}
