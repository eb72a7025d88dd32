/*
 * Applies a shop chosen in the this-month shop dialog. It stores the adapter item at the clicked
 * index, shows the shop's name, resets this month's paging to 1 and marks this month as current;
 * no request is sent here.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class ThisMonthShopSelectListener implements
        android.content.DialogInterface.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    ThisMonthShopSelectListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /** 本月  门店名称*/ 
    public final void onClick(DialogInterface dialoginterface, int i) {
        srSalesReportActivity.thisMonthShop = srSalesReportActivity.thisMonthShopAdapter
                .getItem(i);
        // The last-month shop dialog writes this field too, so it holds the index from whichever
        // dialog was used last.
        srSalesReportActivity.selectedShopIndex = i;
        srSalesReportActivity.thisMonthShopText
                .setText(srSalesReportActivity.thisMonthShop.getShopName());
        srSalesReportActivity.thisMonthPageNo = 1;
        srSalesReportActivity.currentDivision = "thisMonth";
        dialoginterface.dismiss();
    }
}
