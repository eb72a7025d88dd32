/*
 * Loads the next day page in the history report activity. It advances the day page counter into
 * the shared report form and runs SalesReportQueryTask with that form.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class HistoryDayMoreClickListener implements
        android.view.View.OnClickListener {

    final SalesReportActivity salesReportActivity;

    HistoryDayMoreClickListener(SalesReportActivity salesreportactivity) {
        salesReportActivity = salesreportactivity;
    }

    public final void onClick(View view) {
        Log.i("dayMoreButtononClick", "show next DayReport results");
        // The pre-increment writes the new page back to dayPage before it is sent, so a counter at
        // 1 turns into a request for page 2.
        salesReportActivity.reportForm.setPageNo(++salesReportActivity.dayPage);
        salesReportActivity.currentDivision = "Day";
        salesReportActivity.reportForm.setSalesType(salesReportActivity.salesType);
        (new SalesReportQueryTask(salesReportActivity, (byte) 0)).execute(new SalesReportForm[] {
            salesReportActivity.reportForm
        });
    }
}
