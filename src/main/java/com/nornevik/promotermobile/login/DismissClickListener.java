/*
 * Dialog button listener that closes the clicked dialog by dismissing it, without triggering the
 * dialog's cancel listener.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final PanelActivity activity;
	
	DismissClickListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
}
