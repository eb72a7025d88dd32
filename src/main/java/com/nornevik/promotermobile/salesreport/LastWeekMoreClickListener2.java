/*
 * Loads the next page of the previous-week report. Each click builds a fresh SalesReportForm with
 * flags 1 and 0 and advances the activity's lastWeekPage counter. It then runs
 * SalesReportQueryTask with currentDivision set to lastWeek.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

/**
 * 上一周显示更多的按钮点击事件监听器类
 */
final class LastWeekMoreClickListener2 implements android.view.View.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    /**
     * 上周更多按钮点击事件
     * @param sreportActivity
     */
    LastWeekMoreClickListener2(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public final void onClick(View view) {
        Log.i("lastWeekMoreButtonOnClick", "show next lastWeekReport results");
        SalesReportForm weekForm = new SalesReportForm();
        // The counter is incremented before it is read, so a lastWeekPage of 1 requests page 2,
        // and it stays advanced whatever the query returns.
        weekForm.setPageNo(++activity.lastWeekPage);
        weekForm.setPageDataCount(Constant.PAGEDATACOUNT);
        weekForm.setThisOrHistoryDivision(1);
        weekForm.setWeekOrMonthDivision(0);
        weekForm.setSalesDate("");
        // This is set before execute because doInBackground uses any value other than Day to call
        // the week/month request.
        activity.currentDivision = "lastWeek";
        new SalesReportQueryTask(activity).execute(weekForm);
    }
}
