/*
 * Puts the date picked in a DatePickerDialog into AssetsSampleInventoryActivity's dateEdit field
 * as yyyy-MM-dd text.
 */
package com.nornevik.promotermobile.sample;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class InventoryDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The calendar starts at the current moment, so its time-of-day fields keep their current
		// values; the yyyy-MM-dd pattern leaves them out of the text.
		Calendar calendar = Calendar.getInstance();
		// Both DatePicker and Calendar count months from 0, so month 2 prints as "03".
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // day-of-month
		activity.dateEdit.setText(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
	}

	InventoryDateSetListener(AssetsSampleInventoryActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleInventoryActivity activity;
}
