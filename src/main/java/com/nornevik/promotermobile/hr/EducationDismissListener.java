/*
 * Dialog button handler for the education screen that closes the dialog and does nothing else with
 * the activity it holds.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

final class EducationDismissListener implements DialogInterface.OnClickListener {
	final EducationActivity activity;
	
	EducationDismissListener(final EducationActivity educationActivity) {
		this.activity = educationActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
