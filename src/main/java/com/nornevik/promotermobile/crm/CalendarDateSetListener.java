/*
 * Date-picker callback for a CRMBasicActivity that copies the picked year, month and day into a
 * new Calendar; monthOfYear comes zero-based from the picker, as Calendar.MONTH expects, so it is
 * set unchanged.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final CRMBasicActivity activity;
	
	CalendarDateSetListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	}
}
