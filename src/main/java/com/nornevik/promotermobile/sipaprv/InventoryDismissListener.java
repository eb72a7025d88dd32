/*
 * Dialog button handler that redraws the activity's opinion row through refreshOpinionRow before
 * dismissing the dialog.
 */
package com.nornevik.promotermobile.sipaprv;

import android.content.DialogInterface;

final class InventoryDismissListener implements DialogInterface.OnClickListener {
	final SipAprvInventoryActivity activity;

	InventoryDismissListener(SipAprvInventoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.refreshOpinionRow();
		dialog.dismiss();
	}
}
