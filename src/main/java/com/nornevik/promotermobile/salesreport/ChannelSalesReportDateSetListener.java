/*
 * Reacts to a date picked for the channel sales report. It shows the date as yyyy-MM-dd and, only
 * if that text changed, resets paging and results and starts a fresh ChannelSalesReportTask with
 * the activity's shared reportForm.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class ChannelSalesReportDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final ChannelSalesReportActivity activity;

	ChannelSalesReportDateSetListener(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day) {
		String oldDate;
		// Only the date fields are replaced on the current time. The time of day does not matter
		// because the format drops it.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		oldDate = this.activity.dateText.getText().toString();
		this.activity.dateText.setText(DateUtil.format("yyyy-MM-dd", calendar
				.getTime()));
		// Picking the date already shown does nothing, so no duplicate request is sent.
		if (!oldDate.equals(this.activity.dateText.getText().toString())) {
			// A new date restarts from page 1 with empty results. The shared reportForm is reused,
			// so its salesType, read from the spinner, and page size are refreshed here.
			activity.dayResultLayout.removeAllViews();
			this.activity.dayResultLayout = null;
			this.activity.division = "Day";
			this.activity.reportForm.setPageNo(1);
			this.activity.salesType = ((MasterData) this.activity.salesTypeSpinner.getSelectedItem()).getCodeId();
			this.activity.reportForm.setSalesType(this.activity.salesType);
			this.activity.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
			// A new task is built each time because an AsyncTask instance can be executed only
			// once.
			this.activity.loadTask = new ChannelSalesReportTask(this.activity);
			this.activity.loadTask.execute(new SalesReportForm[] { this.activity.reportForm });
		}
	}
}
