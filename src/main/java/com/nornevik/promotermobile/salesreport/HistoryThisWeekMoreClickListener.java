/*
 * Requests the next this-week page for the history report activity. It builds a fresh form on each
 * click instead of reusing the activity's report form.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class HistoryThisWeekMoreClickListener implements
        android.view.View.OnClickListener {

    final SalesReportActivity salesReportActivity;

    HistoryThisWeekMoreClickListener(SalesReportActivity salesreportactivity) {
        salesReportActivity = salesreportactivity;
    }

    public final void onClick(View view) {
        Log.i("thisWeekMoreButtonOnClick", "show next thisWeekReport results");
        SalesReportForm salesreportform = new SalesReportForm();
        // Only the page counter persists between clicks. The pre-increment moves it from 1 to 2 on
        // the first press.
        salesreportform.setPageNo(++salesReportActivity.thisWeekPage);
        salesreportform.setPageDataCount(Constant.PAGEDATACOUNT);
        // The flag pair (0, 0) goes with "thisWeek"; in the other listeners a 1 in the first flag
        // marks last, and a 1 in the second marks month. Week queries leave the sales date empty.
        salesreportform.setThisOrHistoryDivision(0);
        salesreportform.setWeekOrMonthDivision(0);
        salesreportform.setSalesDate("");
        salesReportActivity.currentDivision = "thisWeek";
        (new SalesReportQueryTask(salesReportActivity, (byte) 0))
                .execute(new SalesReportForm[] {
                    salesreportform
                });
    }
}
