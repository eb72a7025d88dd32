/*
 * Receives the date chosen in a DatePickerDialog and writes it, formatted as yyyy-MM-dd, into
 * whichever text field the activity currently holds as activeDateInput.
 */
package com.nornevik.promotermobile.conf;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final EdiConfMdActivity activity;
	
	DatePickedListener(EdiConfMdActivity activity) {
		this.activity = activity;
	}
	
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Starts from the current moment and replaces only year, month and day; the time of day
		// stays but is dropped by the yyyy-MM-dd format.
		Calendar localCalendar = Calendar.getInstance();
		// The picker's month is
		// zero-based like Calendar.MONTH, so it is set unchanged.
		localCalendar.set(Calendar.YEAR, year);
		localCalendar.set(Calendar.MONTH, monthOfYear);
		localCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.activeDateInput.setText(DateUtil.format("yyyy-MM-dd",
				localCalendar.getTime()));
	}
}
