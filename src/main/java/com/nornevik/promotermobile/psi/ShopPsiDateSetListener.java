/*
 * Writes the date picked in a DatePickerDialog into the activity's base date field as yyyy-MM-dd
 * text.
 */
package com.nornevik.promotermobile.psi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 时间设定事件监听器
 * 
 */
final class ShopPsiDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ShopPSIItemActivity activity;
	ShopPsiDateSetListener(ShopPSIItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month,
			int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// DatePicker months are zero-based like Calendar.MONTH, so the value goes in unchanged:
		// month 0 is written as 01. The current time of day stays in the Calendar, but the format
		// drops it.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		activity.baseDateEditText.setText(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
	}
}
