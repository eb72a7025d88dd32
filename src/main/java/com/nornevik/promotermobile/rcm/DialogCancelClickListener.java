/*
 * Dialog button handler that cancels the dialog, so a click takes the same path as the back key,
 * through any registered cancel listener.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {

	final MCSBrncListActivity activity;

	DialogCancelClickListener(final MCSBrncListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
