/*
 * Writes the date picked in a date dialog into the activity's dateText as yyyy-MM-dd, without
 * starting any request.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SRSalesReportDateSetListener implements DatePickerDialog.OnDateSetListener {
	final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;

	SRSalesReportDateSetListener(SRSalesReportActivity source) {
		super();
		this.activity = source;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// The calendar starts at the current moment, and only its date fields are replaced.
		Calendar calendar = Calendar.getInstance();
		// Month is zero-based.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		this.activity.dateText.getText().toString();
		this.activity.dateText.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
	}
}
