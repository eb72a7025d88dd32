/*
 * Writes the date picked in a DatePickerDialog into the saleDateInput field of the given
 * CHSalesInputActivity as yyyy-MM-dd, replacing the field's text.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SalesDateListener implements DatePickerDialog.OnDateSetListener {
	final CHSalesInputActivity CHSalesInputActivity;
	
	SalesDateListener(CHSalesInputActivity CHSalesInputActivity){
		this.CHSalesInputActivity = CHSalesInputActivity;
	}
	@Override
	public final void onDateSet(DatePicker promoterDatePicker, int startYear,	int startMonthOfYear, int startDayOfMonth) {
		Calendar cale = Calendar.getInstance();
		// The month arrives zero-based from the picker, and the time of day is left as now.
		cale.set(Calendar.YEAR, startYear);
		cale.set(Calendar.MONTH, startMonthOfYear);
		cale.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
		
		// Only the date part reaches the field, so the time left in the Calendar has no effect;
		// month 0 and day 5 become "-01-05".
		CHSalesInputActivity.saleDateInput.setText(DateUtil.formatDate("yyyy-MM-dd", cale.getTime()));
	}
}
