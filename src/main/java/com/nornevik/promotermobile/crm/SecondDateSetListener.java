/*
 * Date-picker callback for a CRMBasicActivity that copies the picked year, zero-based month and
 * day of month into a new Calendar, in the same order the picker reports them.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class SecondDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final CRMBasicActivity activity;
	
	SecondDateSetListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	}
}
