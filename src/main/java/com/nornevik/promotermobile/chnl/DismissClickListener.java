/*
 * Dismisses the dialog on a button press; the stored activity is not used.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final RebateListActivity activity;
	
	DismissClickListener(RebateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
