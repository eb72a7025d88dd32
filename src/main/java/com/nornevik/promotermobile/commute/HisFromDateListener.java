/*
 * Writes the date picked in a DatePickerDialog into the activity's active date field as
 * yyyy-MM-dd.
 */
package com.nornevik.promotermobile.commute;

import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class HisFromDateListener implements
		android.app.DatePickerDialog.OnDateSetListener {
	final WorkCmmtHisActivity activity;

	HisFromDateListener(WorkCmmtHisActivity workcmmthisactivity) {
		activity = workcmmthisactivity;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, i);
		// Month is zero-based as in Calendar, so j = 2 is formatted as "03"; the yyyy-MM-dd
		// pattern drops the time of day that getInstance carries.
		calendar.set(Calendar.MONTH, j);
		calendar.set(Calendar.DAY_OF_MONTH, k);
		activity.activeDateEdit.setText(DateUtil.format("yyyy-MM-dd",
				calendar.getTime()));
	}
}
