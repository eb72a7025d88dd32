/*
 * Loads the next page of the this-week channel report with a fresh form holding the
 * pre-incremented thisWeekPage, the page size, and 0 for both thisOrHistoryDivision and
 * weekOrMonthDivision.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ChannelThisWeekMoreClickListener implements View.OnClickListener {
	final ChannelSalesReportActivity activity;

	ChannelThisWeekMoreClickListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("thisWeekMoreButtonOnClick", "show next thisWeekReport results");
		SalesReportForm reportForm = new SalesReportForm();
		reportForm.setPageNo(++this.activity.thisWeekPage);
		reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
		reportForm.setThisOrHistoryDivision(0);
		reportForm.setWeekOrMonthDivision(0);
		reportForm.setSalesDate("");
		// The last-week listener sends the same request except that thisOrHistoryDivision is 1
		// there; the new task replaces loadTask so the cancel listener can stop it.
		this.activity.division = "thisWeek";
		this.activity.loadTask = new ChannelSalesReportTask(this.activity);
		this.activity.loadTask.execute(new SalesReportForm[] { reportForm });
	}
}
