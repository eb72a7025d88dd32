/*
 * Fetches the next page of last-week results when its button is clicked. It uses the activity's
 * last-week page counter and shop plus the shared product type, then runs SRSalesReportTask, which
 * calls the server and shows the page.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class LastWeekMoreClickListener implements
        android.view.View.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    LastWeekMoreClickListener(SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*上周显示更多*/
    public final void onClick(View view) {
        Log.i("lastWeekMoreButtonOnClick", "show next lastWeekReport results");
        SalesReportForm salesreportform = new SalesReportForm();
        salesreportform.setPageNo(++srSalesReportActivity.lastWeekPageNo);
        salesreportform.setPageDataCount(Constant.PAGEDATACOUNT);
        salesreportform.setThisOrHistoryDivision(1);
        // This listener sends week-or-month code 0 with history code 1; the month listeners send 1
        // here, and the this-week listener sends 0 for history.
        salesreportform.setWeekOrMonthDivision(0);
        salesreportform.setSalesDate("");
        srSalesReportActivity.currentDivision = "lastWeek";
        salesreportform.setShop(srSalesReportActivity.lastWeekShop);
        salesreportform.setProdType(srSalesReportActivity.prodType);

        (new SRSalesReportTask(srSalesReportActivity,
                (byte) 0)).execute(new SalesReportForm[] {
            salesreportform
        });
    }
}
