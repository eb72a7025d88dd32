/*
 * Button handler that dismisses its dialog rather than cancelling it, so a cancel listener on that
 * dialog is not run.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	final GiftActivity activity;

	CloseDialogListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
