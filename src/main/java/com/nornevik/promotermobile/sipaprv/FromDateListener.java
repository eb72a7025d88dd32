/*
 * Handles the date chosen for SipApprovalActivity's start date. It writes that date into
 * fromDateEditText as yyyy-MM-dd and copies year, month and day into the activity's current date
 * fields, which ToDateListener also overwrites.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class FromDateListener implements DatePickerDialog.OnDateSetListener
{
	final SipApprovalActivity activity;

	FromDateListener(final SipApprovalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year, final int month, final int day)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// DatePicker reports the month zero-based, as Calendar.MONTH expects, so it is passed
		// through unchanged.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		activity.fromDateEditText.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));

		activity.currentYear = year;
		activity.currentMonth = month;
		activity.currentDay = day;
	}
}
