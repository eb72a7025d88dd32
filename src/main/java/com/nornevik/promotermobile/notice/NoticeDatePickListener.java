/*
 * Writes the date chosen in a picker, as yyyy-MM-dd text, into whichever field the activity's
 * activeDateField points at.
 */
package com.nornevik.promotermobile.notice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class NoticeDatePickListener implements DatePickerDialog.OnDateSetListener {

	private final NoticeListActivity activity;
	
	NoticeDatePickListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// The picker's month is zero-based like Calendar's, so it passes through unchanged and
		// month 0 formats as 01.
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		activity.activeDateField.setText(DateUtil.formatDate("yyyy-MM-dd", cal.getTime()));
	}
	
}
