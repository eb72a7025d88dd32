/*
 * Writes the date picked for the start of the points query range into startDateEdit in yyyy-MM-dd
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
final class IntegralStartDateListener implements DatePickerDialog.OnDateSetListener {

	private final CRMIntegralActivity activity;
	
	IntegralStartDateListener (CRMIntegralActivity activity) {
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
		
		// When startDateEdit is null, the picked date is dropped.
		if (this.activity.startDateEdit != null) {
			this.activity.startDateEdit.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
		}
	}

}
