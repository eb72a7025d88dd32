/*
 * Date picker callback that writes the picked date into the activity's selected-date view as a
 * yyyy-MM-dd string.
 */
package com.nornevik.promotermobile.gift;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

@SuppressWarnings("rawtypes")
final class GiftDateSetListener implements DatePickerDialog.OnDateSetListener {

	final GiftActivity activity;

	GiftDateSetListener(GiftActivity gift) {
		activity = gift;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {

		Calendar c = Calendar.getInstance();

		c.set(Calendar.YEAR, year);
		// The picker's month is zero-based like Calendar.MONTH, so it is set unchanged; e.g. month
		// 0 and day 5 are formatted as -01-05.
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		activity.selectedDateView.setText(DateUtil.formatDate("yyyy-MM-dd", c.getTime()));
	}

}
