/*
 * Handles the choice made in a shop's option list. Index 0 opens RCMShopInfoActivity with the
 * shop's ids and a mapping flag; any other index asks the activity to confirm a server delete of
 * rcmId and baseYh.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

final class ShopOptionListener implements DialogInterface.OnClickListener {
	private final String rcmId;
	private final String baseYh;
	private final String shopId;
	private final int shopMapped;
	final RCMActivity activity;
	
	ShopOptionListener(RCMActivity activity, String rcmId2, String baseYh2, String shopId2, int mapped) {
		this.activity = activity;
		this.rcmId = rcmId2;
		this.baseYh = baseYh2;
		this.shopId = shopId2;
		this.shopMapped = mapped;
	}

	@Override
	public final void onClick(DialogInterface dialog, int selection) {
		// Relies on the list order: 0 is edit and every other index is delete.
		if (selection == 0) {
			Intent localIntent = new Intent();
			localIntent.putExtra("rcmId", this.rcmId);
			localIntent.putExtra("baseYh", this.baseYh);
			localIntent.putExtra("shopId", this.shopId);
			// Only 1 maps to Y; any other value, such as 0 or 2, sends N.
			if (shopMapped == 1) {
				localIntent.putExtra("shopMapping", "Y");
			}else {
				localIntent.putExtra("shopMapping", "N");
			}
			localIntent.setClass(this.activity, RCMShopInfoActivity.class);
			this.activity.startActivityForResult(localIntent, 111);
		} else {
			this.activity.confirmDeleteServer(rcmId, baseYh);
		}
	}
}
