/*
 * Button handler that cancels its dialog rather than dismissing it, so any cancel listener on that
 * dialog also runs.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	CancelDialogListener(AssetsSampleActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleActivity activity;
}
