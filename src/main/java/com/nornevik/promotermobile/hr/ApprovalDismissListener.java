/*
 * Dialog button handler used by the holiday approval screen; a click only closes the dialog and
 * leaves the activity untouched.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

final class ApprovalDismissListener implements DialogInterface.OnClickListener {
	final HolidayApprovalActivity activity;
	
	ApprovalDismissListener(final HolidayApprovalActivity holidayApprovalActivity) {
		this.activity = holidayApprovalActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
