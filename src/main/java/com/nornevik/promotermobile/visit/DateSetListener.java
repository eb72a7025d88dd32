/*
 * Writes the date picked in a date dialog, formatted as yyyy-MM-dd, into the label the activity
 * registered under its pending calendar key.
 */
package com.nornevik.promotermobile.visit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final TerminalInfoCollectActivity activity;

	DateSetListener(TerminalInfoCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar instance = Calendar.getInstance();
		instance.set(Calendar.YEAR, year);
		// DatePicker months are zero-based like Calendar.MONTH, so the value is set unchanged.
		instance.set(Calendar.MONTH, monthOfYear);
		instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		TextView label = this.activity.calendarViews.get(this.activity.pendingCalendarKey);
		// With no label under the pending key, the picked date is dropped.
		if (label != null) {
			label.setText(DateUtil.format("yyyy-MM-dd", instance.getTime()));
		}
	}
}
