/*
 * Writes the date picked in a DatePickerDialog into RebateListActivity's baseYmEditText as a
 * year-month string.
 */
package com.nornevik.promotermobile.chnl;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final RebateListActivity activity;
	
	DateSetListener(RebateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Both the picker and
		// Calendar count months from 0, so no adjustment is needed.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The yyyy-MM pattern keeps only the year and month, so the chosen day and the calendar's
		// current time of day are dropped; monthOfYear 0 shows as 01.
		this.activity.baseYmEditText.setText(DateUtil.format("yyyy-MM", calendar.getTime()));
	}
}
