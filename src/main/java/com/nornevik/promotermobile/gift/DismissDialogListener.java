/*
 * Button handler that closes its dialog through dismiss; the stored activity reference plays no
 * part in the click.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final GiftActivity activity;

	DismissDialogListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
