/*
 * Writes the date picked for the end of the points query range into endDateEdit in yyyy-MM-dd
 * form.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 日期改变事件
 * 
 *
 */
final class IntegralEndDateListener implements DatePickerDialog.OnDateSetListener {

	private final CRMIntegralActivity activity;
	
	IntegralEndDateListener (CRMIntegralActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The current time is kept and only the year, the zero-based month and the day are
		// replaced.
		final Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		// When endDateEdit is null, the picked date is dropped.
		if (this.activity.endDateEdit != null) {
			this.activity.endDateEdit.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
		}
	}

}
