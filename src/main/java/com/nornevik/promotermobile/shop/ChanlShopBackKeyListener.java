/*
 * Handles keys on a dialog owned by ChanlShopListActivity: a first Back press cancels the dialog
 * and sends the activity to its panel through goPanel.
 */
package com.nornevik.promotermobile.shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ChanlShopBackKeyListener implements
		DialogInterface.OnKeyListener {
	final ChanlShopListActivity activity;

	ChanlShopBackKeyListener(ChanlShopListActivity chanlshoplistactivity) {
		super();
		activity = chanlshoplistactivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
							   int i, KeyEvent keyevent) {
		boolean flag;
		// A repeat count of 0 limits this to the first key event, so holding Back does not call
		// goPanel repeatedly.
		if (i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
			dialogInterface.cancel();
			activity.goPanel();
		}
		// Returning false leaves the event unconsumed.
		flag = false;
		return flag;
	}
}
