/*
 * Routes a choice from the sale options list to the matching dialog on the activity.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

/**
 * 销售项目选择事件监听器类
 */
final class SalesReportOptionClickListener implements android.content.DialogInterface.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    SalesReportOptionClickListener(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 opens the return dialog and 1 the invoice dialog; every other index falls
        // through to the delete dialog.
        if(which == 0){
            this.activity.showReturnDialog();
        }else if(which == 1){
            this.activity.showInvoiceDialog();
        }
        else{
            this.activity.showDeleteDialog();
        }
    }
}
