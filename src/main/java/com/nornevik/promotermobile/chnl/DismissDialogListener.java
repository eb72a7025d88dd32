/*
 * Closes the clicked dialog and then calls deleteDetail on the DeliveryDetailActivity it was built
 * with.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

/**
 * 关闭对话框并通知 DeliveryDetailActivity
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final DeliveryDetailActivity activity;
	
	DismissDialogListener(DeliveryDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.deleteDetail();
	}
}
