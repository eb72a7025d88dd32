/*
 * Loads sales report data for the activity on a background thread and hands it back for display.
 * Depending on currentDivision, the SalesReportForm passed to execute goes to SalesReportRequester
 * either as a day query dated from the activity's date view or as a week/month query. The reply
 * Message is then routed to showDayResults or showWeekOrMonthResults.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 查询销售上报数据
 */
final class SalesReportQueryTask extends AsyncTask {

    /**主Activity*/
    final SalesReportActivity activity;
    SalesReportQueryTask(SalesReportActivity salesReportActivity){
        this.activity = salesReportActivity;
    }
    /** The byte argument is ignored; callers pass (byte) 0. */
    SalesReportQueryTask(SalesReportActivity salesReportActivity, byte b){
        this(salesReportActivity);
    }
    @Override
    protected void onPreExecute() {
        this.activity.progressDialog =
                ProgressDialog.show(this.activity, "", "正在向服务器请求数据...", true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        SalesReportForm reportForm =
                (SalesReportForm) params[0];
        SalesReportRequester reportButler =
                new SalesReportRequester(this.activity.getApplicationContext());
        Message reportMsg = null;
        // For Day queries the form's sales date is overwritten from dateView, with dashes removed
        // so yyyy-MM-dd text becomes yyyyMMdd.
        if("Day".equals(this.activity.currentDivision)){
            reportForm.setSalesDate(StringUtils.replace(
                    this.activity.dateView.getText().toString(), "-", ""));
            reportMsg = reportButler.getDaySalesReport(reportForm);
        }else{
            // Week and month queries send the form as the caller prepared it.
            reportMsg = reportButler.getWeekOrMonthSalesReport(reportForm);
        }
        return reportMsg;
    }

    @Override
    protected void onPostExecute(Object result) {

        Message msg = (Message) result;
        if(this.activity.progressDialog != null){
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // A what other than 1000 carries a displayable text in obj. 1000 carries the results,
        // which are routed to the day view or the week/month view by their division.
        if(msg.what != 1000){
            this.activity.showToast(msg.obj.toString());
        }else{
            SalesReportResults results = (SalesReportResults) msg.obj;
            // Routing follows the division reported in the results, compared ignoring case, not
            // the activity's currentDivision.
            if(results.getResultsDivision().equalsIgnoreCase("Day")){
                this.activity.showDayResults(results);
            }else{
                this.activity.showWeekOrMonthResults(results);
            }
            // The Message is recycled only here, once the results have been handed to the
            // activity.
            msg.recycle();
        }
    }
}
