/*
 * On the dialog's cancel button, cancels the dialog and then opens the retail job list through the
 * shop list activity.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class ShopListCancelListener implements android.content.DialogInterface.OnClickListener {

	final VisitShopListActivity activity;

	ShopListCancelListener(VisitShopListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.openRetailJobList();
	}
}
