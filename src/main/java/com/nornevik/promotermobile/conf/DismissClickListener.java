/*
 * Dialog button handler that dismisses the clicked dialog, whichever button was pressed.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(final EdiMdAprvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	private final EdiMdAprvActivity activity;
}
