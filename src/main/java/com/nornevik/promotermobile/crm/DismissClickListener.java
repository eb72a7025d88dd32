/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored
 * CRMActivity reference.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final CRMActivity activity;

	DismissClickListener(CRMActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
