/*
 * Confirm button handler for deleting a shop. It starts a DeleteShopTask for the stored shop
 * sequence, then dismisses the dialog without waiting for the server.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	private final String shopSeq;
	private final RCMCtShopListActivity activity;
	
	DeleteConfirmListener2(RCMCtShopListActivity activity, String shopSeq) {
		this.activity = activity;
		this.shopSeq = shopSeq;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		(new DeleteShopTask(this.activity, (byte) 0)).execute(new String[] {this.shopSeq});
		dialog.dismiss();
	}
	
}
