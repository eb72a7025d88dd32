/*
 * Writes the date chosen in the picker into the activity's dateText as yyyy-MM-dd without starting
 * a reload.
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
		Calendar calendar = Calendar.getInstance();
		// The field numbers 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month stays
		// zero-based as the picker delivers it.
		calendar.set(1, year);
		calendar.set(2, month);
		calendar.set(5, day);
		this.activity.dateText.getText().toString();
		this.activity.dateText.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
	}
}
