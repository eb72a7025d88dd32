/*
 * Answers a dialog button press by asking the shop list activity to show its search dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class ShopListRefreshListener implements android.content.DialogInterface.OnClickListener {

	final VisitShopListActivity activity;

	ShopListRefreshListener(VisitShopListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.showSearchDialog();
	}
}
