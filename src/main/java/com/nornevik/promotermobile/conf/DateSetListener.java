/*
 * Writes the date picked in a date picker dialog into the activity's active date field as
 * yyyy-MM-dd text.
 */
package com.nornevik.promotermobile.conf;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	DateSetListener(final EdiMdAprvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(	final DatePicker view,
							final int year,
							final int monthOfYear,
							final int dayOfMonth) {
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		// monthOfYear is zero-based, as Calendar.MONTH is, so it is set without adjustment; a
		// value of 2 gives March.
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		final String dateString = DateUtil.format("yyyy-MM-dd", c.getTime());
		activity.activeDateField.setText(dateString);
	}

	private final EdiMdAprvActivity activity;
}
