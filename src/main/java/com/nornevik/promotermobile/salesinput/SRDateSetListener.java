/*
 * Writes the date chosen in a DatePickerDialog into the activity's sale date field as yyyy-MM-dd
 * text.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SRDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SRSalesInputActivity activity;

	SRDateSetListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(final DatePicker arg0, final int arg1,
			final int arg2, final int arg3) {
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, arg1);
		// DatePicker and Calendar both count months from zero, so arg2 passes straight through:
		// picking March gives 2, which is formatted as 03.
		c.set(Calendar.MONTH, arg2);
		c.set(Calendar.DAY_OF_MONTH, arg3);
		String data = DateUtil.format("yyyy-MM-dd", c.getTime());
		activity.saleDateInput.setText(data);
	}

}
