/*
 * Dialog button handler that dismisses its dialog and nothing else; the button index is ignored.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	DismissListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
