/*
 * Loads the next page of the last-week channel report with a fresh form carrying the
 * pre-incremented lastWeekPage, the page size, thisOrHistoryDivision 1 and weekOrMonthDivision 0.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ChannelLastWeekMoreClickListener implements View.OnClickListener {
	final ChannelSalesReportActivity activity;

	ChannelLastWeekMoreClickListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("lastWeekMoreButtonOnClick", "show next lastWeekReport results");
		SalesReportForm reportForm = new SalesReportForm();
		reportForm.setPageNo(++this.activity.lastWeekPage);
		reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
		reportForm.setThisOrHistoryDivision(1);
		reportForm.setWeekOrMonthDivision(0);
		reportForm.setSalesDate("");
		// "lastWeek" is not "Day", so the week/month request is used; storing the task in loadTask
		// lets a dialog cancel stop it.
		this.activity.division = "lastWeek";
		this.activity.loadTask = new ChannelSalesReportTask(this.activity);
		this.activity.loadTask.execute(new SalesReportForm[] { reportForm });
	}
}
