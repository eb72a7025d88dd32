/*
 * Turns a date chosen in a DatePickerDialog into yyyy-MM-dd text in PsiActivity's start field, the
 * pattern SearchConfirmListener parses it with.
 */
package com.nornevik.promotermobile.psi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class StartDateListener implements DatePickerDialog.OnDateSetListener {
	final PsiActivity activity;

	StartDateListener(PsiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day come from the picker; the time of day stays that of the current
		// moment.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.activity.startDateEdit.setText(DateUtil.format("yyyy-MM-dd",
				calendar.getTime()));
	}
}
