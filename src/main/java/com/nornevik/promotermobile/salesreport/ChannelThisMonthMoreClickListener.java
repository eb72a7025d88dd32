/*
 * Loads the next page of the this-month channel report: a fresh form takes the pre-incremented
 * thisMonthPage (1 becomes page 2), the page size, thisOrHistoryDivision 0, weekOrMonthDivision 1
 * and an empty sales date.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ChannelThisMonthMoreClickListener implements View.OnClickListener {
	final ChannelSalesReportActivity activity;

	ChannelThisMonthMoreClickListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("thisMonthMoreButtonOnClick", "show next thisMonthReport results");
		SalesReportForm reportForm = new SalesReportForm();
		reportForm.setPageNo(++this.activity.thisMonthPage);
		reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
		reportForm.setThisOrHistoryDivision(0);
		reportForm.setWeekOrMonthDivision(1);
		reportForm.setSalesDate("");
		// The division string is all the task reads to choose between the day request and the
		// week/month request; any value but "Day" gives week/month.
		this.activity.division = "thisMonth";
		this.activity.loadTask = new ChannelSalesReportTask(this.activity);
		this.activity.loadTask.execute(new SalesReportForm[] { reportForm });
	}
}
