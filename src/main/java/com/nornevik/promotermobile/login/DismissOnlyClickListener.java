/*
 * Dialog button listener that dismisses the dialog whatever button index is passed, so no cancel
 * callback runs.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

final class DismissOnlyClickListener implements DialogInterface.OnClickListener {

	final PanelActivity activity;

	DismissOnlyClickListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
