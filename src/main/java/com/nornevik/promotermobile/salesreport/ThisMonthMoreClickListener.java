/*
 * Requests the next page of this-month results on the SR sales report screen. It builds a new form
 * from the activity's this-month page counter, this-month shop and shared product type, then runs
 * SRSalesReportTask to fetch and show the page.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ThisMonthMoreClickListener implements
        android.view.View.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    ThisMonthMoreClickListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*本月显示更多*/
    public final void onClick(View view) {
        Log.i("thisMonthMoreButtonOnClick", "show next thisMonthReport results");
        SalesReportForm salesreportform = new SalesReportForm();
        // The counter is raised before use, so after page 1 a click asks for page 2, and the
        // stored value stays in step with the last page requested.
        salesreportform.setPageNo(++srSalesReportActivity.thisMonthPageNo);
        salesreportform.setPageDataCount(Constant.PAGEDATACOUNT);
        salesreportform.setThisOrHistoryDivision(0);
        salesreportform.setWeekOrMonthDivision(1);
        salesreportform.setSalesDate("");
        srSalesReportActivity.currentDivision = "thisMonth";
        // The shop and the product type are carried over. Sales type is not set on this new form.
        salesreportform.setShop(srSalesReportActivity.thisMonthShop);
        salesreportform.setProdType(srSalesReportActivity.prodType);

        new SRSalesReportTask(srSalesReportActivity, (byte) 0).execute(
                new SalesReportForm[] {
                    salesreportform
                });
    }
}
