/*
 * Writes the date picked for PsiNewActivity into its start field as week (yyyy-ww) or month
 * (yyyy-MM) text, chosen by the periodType that PeriodTypeChangeListener records.
 */
package com.nornevik.promotermobile.psi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class PsiNewStartDateListener implements DatePickerDialog.OnDateSetListener {
	final PsiNewActivity activity;

	PsiNewStartDateListener(PsiNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The calendar starts from the current moment, so only year, month and day come from the
		// picker.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// With any other periodType, including null, the field is left unchanged.
		if ("WEEK".equals(this.activity.periodType)) {
			this.activity.startEditText.setText(DateUtil.format("yyyy-ww",
					calendar.getTime()));
		} else if ("MONTH".equals(this.activity.periodType)) {
			this.activity.startEditText.setText(DateUtil.format("yyyy-MM",
					calendar.getTime()));
		}
	}
}
