/*
 * Confirm-button handler that removes one stored IMEI through the activity and then reloads the
 * list, so that the list no longer shows that entry.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

final class DeliveryIMEIDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final DeliveryIMEIActivity activity;
	private final String imei;

	DeliveryIMEIDeleteConfirmListener(DeliveryIMEIActivity a, String i) {
		this.activity = a;
		this.imei = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.deleteLocalImei(this.imei);
		this.activity.loadImeis();
	}
}
