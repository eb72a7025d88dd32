/*
 * Turns a date chosen in a DatePickerDialog into yyyy-MM-dd text in the activity's end-date field,
 * which SearchConfirmListener later reads and parses with the same pattern.
 */
package com.nornevik.promotermobile.psi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final PsiActivity activity;

	EndDateListener(PsiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based like Calendar.MONTH, so monthOfYear goes in unchanged.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.activity.endDateEdit.setText(DateUtil.format("yyyy-MM-dd",
				calendar.getTime()));
	}
}
