/*
 * Closes the search dialog on its cancel button and, if no report has loaded yet, calls goPanel on
 * the activity.
 */
package com.nornevik.promotermobile.warn;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final WarningReportActivity activity;
	
	CancelClickListener(WarningReportActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface d, int w) {
		d.cancel();
		if (!this.activity.loaded) {
			this.activity.goPanel();
		}
	}
}
