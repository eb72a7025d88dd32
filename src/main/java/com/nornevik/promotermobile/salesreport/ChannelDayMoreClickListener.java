/*
 * Loads the next day-report page by advancing dayPage on the activity's shared reportForm, so
 * fields set earlier, such as page size, carry over, and then starts a new ChannelSalesReportTask.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ChannelDayMoreClickListener implements View.OnClickListener {
	final ChannelSalesReportActivity activity;

	ChannelDayMoreClickListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		Log.i("dayMoreButtononClick", "show next DayReport results");
		this.activity.reportForm
				.setPageNo(++this.activity.dayPage);
		// With division "Day" the task reads dateText for the sales date and calls the day
		// request.
		this.activity.division = "Day";
		this.activity.reportForm.setSalesType(this.activity.salesType);
		this.activity.loadTask = new ChannelSalesReportTask(this.activity);
		this.activity.loadTask.execute(new SalesReportForm[] { this.activity.reportForm });
	}
}
