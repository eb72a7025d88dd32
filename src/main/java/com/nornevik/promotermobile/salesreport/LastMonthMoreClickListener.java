/*
 * Loads the next page of last-month results on the SR sales report screen. Each click builds a
 * fresh form from the activity's last-month page counter, last-month shop and shared product type,
 * then sets the activity's current division and passes the form to SRSalesReportTask, which
 * fetches and displays the page.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class LastMonthMoreClickListener implements
        android.view.View.OnClickListener {

    final SRSalesReportActivity srSalesReportActivity;

    LastMonthMoreClickListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*上月显示更多*/
    public final void onClick(View view) {
        Log.i("lastMonthMoreButtonOnClick", "show next lastMonthReport results");
        SalesReportForm salesreportform = new SalesReportForm();
        // The pre-increment raises the activity's counter before it is sent, so a counter of 1
        // requests page 2 and then holds 2 for the next click.
        salesreportform.setPageNo(++srSalesReportActivity.lastMonthPageNo);
        salesreportform.setPageDataCount(Constant.PAGEDATACOUNT);
        salesreportform.setThisOrHistoryDivision(1);
        salesreportform.setWeekOrMonthDivision(1);
        salesreportform.setSalesDate("");
        // Any value other than Day makes SRSalesReportTask use the week-or-month request and leave
        // the empty sales date as it is.
        srSalesReportActivity.currentDivision = "lastMonth";
        // The shop and the product type are carried over. Sales type is not set on this new form.
        salesreportform.setShop(srSalesReportActivity.lastMonthShop);
        salesreportform.setProdType(srSalesReportActivity.prodType);
        new SRSalesReportTask(srSalesReportActivity,
                (byte) 0).execute(new SalesReportForm[] {
            salesreportform
        });
    }
}
