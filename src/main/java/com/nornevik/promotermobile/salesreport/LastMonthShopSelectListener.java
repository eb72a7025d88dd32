/*
 * Applies a shop picked in the last-month shop dialog. It stores the adapter item at the clicked
 * position, shows the shop's name, resets paging to 1 and marks last month as current, without
 * starting a query.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class LastMonthShopSelectListener implements
        android.content.DialogInterface.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    LastMonthShopSelectListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*上月   门店名称*/	  
    public final void onClick(DialogInterface dialoginterface, int i) {
        srSalesReportActivity.lastMonthShop = srSalesReportActivity.lastMonthShopAdapter
                .getItem(i);
        // The this-month shop dialog writes this same index field too.
        srSalesReportActivity.selectedShopIndex = i;
        srSalesReportActivity.lastMonthShopText
                .setText(srSalesReportActivity.lastMonthShop.getShopName());
        srSalesReportActivity.lastMonthPageNo = 1;
        srSalesReportActivity.currentDivision = "lastMonth";
        dialoginterface.dismiss();
    }
}
