/*
 * Writes the date picked in a DatePickerDialog into the activity's selectedDateInput as yyyy-MM-dd
 * text.
 */
package com.nornevik.promotermobile.hr;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class HolidayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final HolidayApplyActivity activity;

	HolidayDateSetListener(HolidayApplyActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		// Starts from the current instant and replaces only year, month and day; the time-of-day
		// fields it keeps are dropped by the date-only format.
		Calendar localCalendar = Calendar.getInstance();
		// The picker's month is
		// 0-based, as Calendar expects.
		localCalendar.set(Calendar.YEAR, paramInt1);
		localCalendar.set(Calendar.MONTH, paramInt2);
		localCalendar.set(Calendar.DAY_OF_MONTH, paramInt3);
		String str = DateUtil.formatDate("yyyy-MM-dd", localCalendar.getTime());
		this.activity.selectedDateInput.setText(str);
	}
}
