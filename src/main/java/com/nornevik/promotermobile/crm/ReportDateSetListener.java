/*
 * Writes the picked date in yyyy-MM-dd form into whichever field currentDateField refers to when
 * the date is set.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 日期改变事件
 * 
 *
 */
final class ReportDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final CRMBookReportActivity activity;
	
	ReportDateSetListener (CRMBookReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only year, month and day replace the current time; monthOfYear starts at 0, so 4 is
		// written as month 05.
		final Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		this.activity.currentDateField.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
	}

}
