/*
 * On a button press, cancels the dialog and also dismisses it unless the activity's pendingSearch
 * flag is set.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class SRSalesReportDialogCancelListener implements DialogInterface.OnClickListener {
    final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;

    SRSalesReportDialogCancelListener(SRSalesReportActivity source) {
        super();
        this.activity = source;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
		if(!activity.pendingSearch) {
			dialog.dismiss();
		}
    }
}
