/*
 * Writes the date chosen in a DatePickerDialog into DefectActivity's currentDateEditText as
 * yyyy-MM-dd text, so whichever field that reference points at receives it.
 */
package com.nornevik.promotermobile.sample;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DefectDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The calendar starts at the current moment and only year, month and day are replaced; the
		// pattern leaves the time of day out of the text.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		// Both APIs count months from 0, so month 2 prints as "03".
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // day-of-month
		activity.currentDateEditText.setText(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
	}

	DefectDateSetListener(DefectActivity activity) {
		this.activity = activity;
	}

	final DefectActivity activity;
}
