/*
 * Handles the date chosen for SipApprovalActivity's end date. It writes that date into
 * toDateEditText as yyyy-MM-dd and copies year, month and day into the activity's current date
 * fields, which FromDateListener also overwrites.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class ToDateListener implements DatePickerDialog.OnDateSetListener
{
	final SipApprovalActivity activity;

	ToDateListener(SipApprovalActivity activity)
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

		activity.toDateEditText.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));

		activity.currentYear = year;
		activity.currentMonth = month;
		activity.currentDay = day;
	}
}
