/*
 * Handles the day tab's show-more button. It advances the shared day page counter, refreshes the
 * activity's day query form with the current shop, sales type and product type, and sends that
 * form through SRSalesReportTask.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class DayMoreClickListener implements
        android.view.View.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    DayMoreClickListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    	/*当天显示更多*/
    public final void onClick(View view) {
        Log.i("dayMoreButtononClick", "show next DayReport results");
        // The pre-increment writes the new page back to dayPageNo before it is sent, so a counter
        // at 1 requests page 2.
        srSalesReportActivity.dayQueryForm.setPageNo(++srSalesReportActivity.dayPageNo);
        // This must be set before execute, because the task reads it to choose the day request and
        // the date.
        srSalesReportActivity.currentDivision = "Day";
        srSalesReportActivity.dayQueryForm.setShop(srSalesReportActivity.dayShop);
        srSalesReportActivity.dayQueryForm.setSalesType(srSalesReportActivity.salesType);
        srSalesReportActivity.dayQueryForm.setProdType(srSalesReportActivity.prodType);    
        
        (new SRSalesReportTask(srSalesReportActivity,
                (byte) 0)).execute(new SalesReportForm[] {
            srSalesReportActivity.dayQueryForm
        });
    }
}
