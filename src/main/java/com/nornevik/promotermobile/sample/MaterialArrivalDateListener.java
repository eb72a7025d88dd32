/*
 * Takes the day picked in a date dialog and writes it into the material activity's arrival date
 * field as yyyy-MM-dd.
 */
package com.nornevik.promotermobile.sample;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class MaterialArrivalDateListener implements DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, selectedYear);
		// The picker's month is zero-based like Calendar.MONTH, so it is set unchanged; for
		// example, 2 means March.
		c.set(Calendar.MONTH, selectedMonth);
		c.set(Calendar.DAY_OF_MONTH, selectedDay);
		materialActivity.arrivalDateText.setText(DateUtil.format("yyyy-MM-dd", c.getTime()));
	}

	MaterialArrivalDateListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
