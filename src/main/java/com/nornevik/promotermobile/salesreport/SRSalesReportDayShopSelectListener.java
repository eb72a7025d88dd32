/*
 * Handles a pick in the day shop list. It stores the chosen adapter item as dayShop, records its
 * index in the selectedShopIndex field that all shop lists share, shows the shop name, and
 * switches currentDivision to "Day" with dayPageNo reset to 1 before closing the dialog.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class SRSalesReportDayShopSelectListener implements DialogInterface.OnClickListener {
    final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;

    SRSalesReportDayShopSelectListener(SRSalesReportActivity source) {
        super();
        this.activity = source;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.dayShop =this.activity.dayShopAdapter.getItem(which);
        this.activity.selectedShopIndex = which;
        this.activity.dayShopText.setText(this.activity.dayShop.getShopName());
        this.activity.currentDivision = "Day";
        this.activity.dayPageNo = 1;
        dialog.dismiss();
    }
}
