/*
 * Loads the next page of this-week results when clicked. It raises the activity's this-week page
 * counter, fills a new form with that page, the this-week shop and the product type, and hands it
 * to SRSalesReportTask.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ThisWeekMoreClickListener implements
        android.view.View.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    ThisWeekMoreClickListener(SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*本周显示更多*/
    public final void onClick(View view) {
        Log.i("thisWeekMoreButtonOnClick", "show next thisWeekReport results");
        SalesReportForm salesreportform = new SalesReportForm();
        salesreportform.setPageNo(++srSalesReportActivity.thisWeekPageNo);
        salesreportform.setPageDataCount(Constant.PAGEDATACOUNT);
        // Both division codes are 0 here; the other listeners differ by sending 1 for history
        // (last week, last month) or 1 for week-or-month (both month listeners).
        salesreportform.setThisOrHistoryDivision(0);
        salesreportform.setWeekOrMonthDivision(0);
        salesreportform.setSalesDate("");
        srSalesReportActivity.currentDivision = "thisWeek";
        salesreportform.setShop(srSalesReportActivity.thisWeekShop);
        salesreportform.setProdType(srSalesReportActivity.prodType);

        (new SRSalesReportTask(srSalesReportActivity,
                (byte) 0)).execute(new SalesReportForm[] {
            salesreportform
        });
    }
}
