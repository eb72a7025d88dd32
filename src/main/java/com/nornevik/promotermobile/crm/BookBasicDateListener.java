/*
 * Writes the date picked in a DatePickerDialog into the activity's date field as yyyy-MM-dd; the
 * activity's dateTargetEditText decides which field receives it.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 预约日期改变事件: 选择的日期写入当前的日期输入框
 */
final class BookBasicDateListener implements DatePickerDialog.OnDateSetListener {

	private final BookBasicActivity activity;

	BookBasicDateListener (BookBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Starts from now and overwrites only year, month and day; monthOfYear is zero-based like
		// Calendar.MONTH, and the format drops the leftover time of day.
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		this.activity.dateTargetEditText.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
	}

}
