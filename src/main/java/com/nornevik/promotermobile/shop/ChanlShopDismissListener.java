/*
 * A dialog button handler that only closes the dialog; it keeps the activity reference but does
 * not use it.
 */
package com.nornevik.promotermobile.shop;

import android.content.DialogInterface;

final class ChanlShopDismissListener implements
		DialogInterface.OnClickListener {
	final ChanlShopListActivity activity;

	ChanlShopDismissListener(ChanlShopListActivity chanlshoplistactivity) {
		super();
		activity = chanlshoplistactivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// cancel also notifies any cancel listener set on the dialog, which dismiss alone would
		// not do.
		dialogInterface.cancel();
		dialogInterface.dismiss();
	}
}
