/*
 * Loads the next page of the last-month channel report: a fresh form gets the pre-incremented
 * lastMonthPage (1 becomes page 2), the page size, thisOrHistoryDivision 1, weekOrMonthDivision 1
 * and an empty sales date.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ChannelLastMonthMoreClickListener implements View.OnClickListener {
	final ChannelSalesReportActivity activity;

	ChannelLastMonthMoreClickListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("lastMonthMoreButtonOnClick", "show next lastMonthReport results");
		SalesReportForm reportForm = new SalesReportForm();
		reportForm.setPageNo(++this.activity.lastMonthPage);
		reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
		reportForm.setThisOrHistoryDivision(1);
		reportForm.setWeekOrMonthDivision(1);
		reportForm.setSalesDate("");
		// Any division other than "Day" sends the task to the week/month request; replacing
		// loadTask lets the cancel listener reach this new request.
		this.activity.division = "lastMonth";
		this.activity.loadTask = new ChannelSalesReportTask(this.activity);
		this.activity.loadTask.execute(new SalesReportForm[] { reportForm });
	}
}
