/*
 * Dialog button listener that cancels the dialog, which fires any cancel listener set on it before
 * dismissing.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final PanelActivity activity;

	CancelClickListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
