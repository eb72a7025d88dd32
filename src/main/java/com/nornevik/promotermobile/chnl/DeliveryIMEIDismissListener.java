/*
 * Button handler that closes its dialog with dismiss and does nothing else.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

final class DeliveryIMEIDismissListener implements
		DialogInterface.OnClickListener {
	final DeliveryIMEIActivity activity;

	DeliveryIMEIDismissListener(DeliveryIMEIActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
