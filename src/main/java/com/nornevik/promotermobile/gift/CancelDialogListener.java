/*
 * Button handler that cancels its dialog, so any cancel listener set on that dialog runs before it
 * closes.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final GiftActivity activity;

	CancelDialogListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
