package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles the back key on the dialog: it cancels the dialog and returns to the panel unless a
 * search is pending.
 */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	final SRSalesReportActivity srSalesReportActivity;

	DialogBackKeyListener(SRSalesReportActivity srSalesReportActivity) {
		this.srSalesReportActivity = srSalesReportActivity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Checking for repeat count 0 acts only on the first event, so
		// holding the key does not cancel again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dialog.cancel();
			if (!this.srSalesReportActivity.pendingSearch)
				this.srSalesReportActivity.goPanel();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own handling still
		// runs.
		return false;
	}
}
