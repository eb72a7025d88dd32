/*
 * Writes the date picked in the dialog into the activity's activeDateInput field as yyyy-MM-dd
 * text.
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
		Calendar localCalendar = Calendar.getInstance();
		// The constants 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; both the picker and
		// Calendar count months from zero, so March 5 arrives as monthOfYear 2 and is stored
		// unchanged.
		localCalendar.set(1, year);
		localCalendar.set(2, monthOfYear);
		localCalendar.set(5, dayOfMonth);
		activity.activeDateInput.setText(DateUtil.format("yyyy-MM-dd",
				localCalendar.getTime()));
	}
}
