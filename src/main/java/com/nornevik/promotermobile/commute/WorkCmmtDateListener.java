/*
 * Writes the date chosen in a DatePickerDialog into the WorkCmmtActivity's dateInput field as
 * yyyy-MM-dd text.
 */
package com.nornevik.promotermobile.commute;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class WorkCmmtDateListener implements DatePickerDialog.OnDateSetListener {

	final WorkCmmtActivity activity;

	WorkCmmtDateListener(WorkCmmtActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so it passes through unchanged: picking
		// March gives MONTH 2 and the text "-03-".
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.dateInput.setText(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
	}

}
