/*
 * Loads the next page of the current-month report. Each click builds a fresh SalesReportForm with
 * flags 0 and 1 and advances the activity's thisMonthPage counter. It then runs
 * SalesReportQueryTask with currentDivision set to thisMonth.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

/**
 * 本月显示更多的按钮点击事件监听器类
 */
final class ThisMonthMoreClickListener2 implements android.view.View.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    /**
     * 本月更多按钮点击事件
     * @param sreportActivity
     */
    ThisMonthMoreClickListener2(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public final void onClick(View view) {
        Log.i("thisMonthMoreButtonOnClick", "show next thisMonthReport results");
        SalesReportForm weekForm = new SalesReportForm();
        // The counter is pre-incremented, so a thisMonthPage of 1 requests page 2, and it stays
        // advanced even if the request fails.
        weekForm.setPageNo(++activity.thisMonthPage);
        weekForm.setPageDataCount(Constant.PAGEDATACOUNT);
        weekForm.setThisOrHistoryDivision(0);
        weekForm.setWeekOrMonthDivision(1);
        weekForm.setSalesDate("");
        // This must be set before execute, because doInBackground routes any division other than
        // Day to the week/month request.
        activity.currentDivision = "thisMonth";
        new SalesReportQueryTask(activity).execute(weekForm);
    }
}
