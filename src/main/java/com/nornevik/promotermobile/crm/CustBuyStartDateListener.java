/*
 * Writes the date picked for the start of the purchase query range into fromDateField as
 * yyyy-MM-dd and stores its parts on the activity.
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
final class CustBuyStartDateListener implements DatePickerDialog.OnDateSetListener {

	private final CRMCustBuyListActivity activity;
	
	CustBuyStartDateListener (CRMCustBuyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only year, month and day replace the current time; monthOfYear counts from 0, so 11
		// becomes month 12.
		final Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		this.activity.fromDateField.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
		
		// These fields are shared with CustBuyEndDateListener, so they keep the last date picked
		// in either picker.
		this.activity.currentYear = year;
		this.activity.currentMonth = monthOfYear;
		this.activity.currentDay = dayOfMonth;
	}

}
