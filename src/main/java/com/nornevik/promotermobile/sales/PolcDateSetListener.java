/*
 * Writes the date chosen in a DatePickerDialog back into PolcActivity's year-month edit text as
 * yyyy-MM, which drops the day.
 */
package com.nornevik.promotermobile.sales;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class PolcDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PolcActivity  a;
	
	PolcDateSetListener( PolcActivity activity) {
		a = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {     
			Calendar calendar = Calendar.getInstance(); 
			calendar.set(Calendar.YEAR, year);
			// monthOfYear is zero-based, like Calendar.MONTH, so it is set directly; a monthOfYear
			// of 0 comes out as 01 in the text.
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				 
			a.ymEditText.setText(DateUtil.format("yyyy-MM", calendar.getTime()));
	}
}
