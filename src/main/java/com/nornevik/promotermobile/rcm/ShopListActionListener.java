/*
 * Handler for the shop action list. Item 0 opens RCMCtShopInfoActivity for the stored shop
 * sequence, passed as the RCM_CT_SEQ extra, and waits for a result under request code 1010. Any
 * other item asks the activity to confirm deletion.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

final class ShopListActionListener implements DialogInterface.OnClickListener {
	private final String shopSeq;
	private final RCMCtShopListActivity activity;
	
	ShopListActionListener(RCMCtShopListActivity activity, String seq) {
		this.activity = activity;
		this.shopSeq = seq; 		
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 修改
		if (which == 0) {
			Intent intent = new Intent();
			intent.putExtra("RCM_CT_SEQ", this.shopSeq);
			intent.setClass(this.activity.getApplicationContext(), RCMCtShopInfoActivity.class);
			this.activity.startActivityForResult(intent, 1010);
		} else {
			this.activity.confirmDelete(this.shopSeq);
		}
	}
}
