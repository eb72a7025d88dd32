/*
 * Handles the last-month "more" button on the channel-belong report screen by building a request
 * for the next page, recording the tab, and starting a new ChannelBelongSalesReportTask that the
 * activity keeps in currentTask for its cancel listener.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.StringUtils;

final class ChannelBelongLastMonthClickListener implements
		View.OnClickListener {
	final ChannelBelongSalesReportActivity activity;

	ChannelBelongLastMonthClickListener(ChannelBelongSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("lastMonthMoreButtonOnClick", "show next lastMonthReport results");
		SalesReportForm reportForm = new SalesReportForm();
		// Pre-increment, so a counter at 1 requests page 2; the counter moves on even if the
		// request later fails or is cancelled.
		reportForm.setPageNo(++this.activity.lastMonthPage);
		reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
		reportForm.setThisOrHistoryDivision(1);
		reportForm.setWeekOrMonthDivision(1);
		reportForm.setSalesDate("");
		// The tab must be set before execute, because the task reads currentTab in the background
		// to pick the request; "lastMonth" is not "Day", so the week/month request is used.
		this.activity.currentTab = "lastMonth";
		reportForm.setShopName(StringUtils.defaultIfNull(
				this.activity.lastMonthShopNameInput.getText().toString(), ""));
		this.activity.currentTask = new ChannelBelongSalesReportTask(
				this.activity);
		this.activity.currentTask.execute(new SalesReportForm[] { reportForm });
	}
}
