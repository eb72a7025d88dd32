/*
 * On click, starts a ResultQueryTask with the activity's current seqNo converted to a string.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener{

	final SRSalesInputActivity activity;

	RetryDialogListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		new ResultQueryTask(activity).execute(String.valueOf(activity.seqNo));
	}
}
