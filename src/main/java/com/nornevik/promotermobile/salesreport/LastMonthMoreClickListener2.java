/*
 * Loads the next page of the previous-month report. Each click builds a fresh SalesReportForm with
 * both period flags set to 1 and advances the activity's lastMonthPage counter. It then runs
 * SalesReportQueryTask with currentDivision set to lastMonth.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

/**
 * 上一月显示更多的按钮点击事件监听器类
 */
final class LastMonthMoreClickListener2 implements android.view.View.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    /**
     * 上月更多按钮点击事件
     * @param sreportActivity
     */
    LastMonthMoreClickListener2(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    /**点击事件*/
    @Override
    public final void onClick(View view) {
        Log.i("lastMonthMoreButtonOnClick", "show next lastMonthReport results");
        SalesReportForm weekForm = new SalesReportForm();
        // Pre-increment advances the counter before use, so a lastMonthPage of 1 requests page 2;
        // the counter moves even if the query later fails.
        weekForm.setPageNo(++activity.lastMonthPage);
        weekForm.setPageDataCount(Constant.PAGEDATACOUNT);
        weekForm.setThisOrHistoryDivision(1);
        weekForm.setWeekOrMonthDivision(1);
        weekForm.setSalesDate("");
        // This must be set before the task runs, because doInBackground reads currentDivision to
        // choose the week/month request instead of the day request.
        activity.currentDivision = "lastMonth";
        new SalesReportQueryTask(activity).execute(weekForm);
    }
}
