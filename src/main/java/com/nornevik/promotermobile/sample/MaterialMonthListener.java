/*
 * Writes the picked month into dayCalendarText as yyyy-MM. Only when this differs from the
 * previous text does it reset to page 1 and start a MaterialLoadTask.
 */
package com.nornevik.promotermobile.sample;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class MaterialMonthListener implements DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, selectedYear);
		c.set(Calendar.MONTH, selectedMonth);
		c.set(Calendar.DAY_OF_MONTH, selectedDay);
		// Captured before setText so a change can be detected; picking the month already shown
		// skips the reload.
		String originalYearMonth = materialActivity.dayCalendarText.getText().toString();

		materialActivity.dayCalendarText.setText(DateUtil.format("yyyy-MM", c.getTime()));
		if (!originalYearMonth.equals(materialActivity.dayCalendarText.getText().toString())) {
			materialActivity.setCurrentPage(1);
			// Reads pageNo after setCurrentPage(1) has run.
			new MaterialLoadTask(materialActivity).execute(new Integer[]{Integer.valueOf(materialActivity.pageNo)});
		}
	}

	MaterialMonthListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
