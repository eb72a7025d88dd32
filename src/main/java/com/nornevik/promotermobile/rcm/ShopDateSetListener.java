/*
 * Date picker callback that writes the chosen date into opHourInput as yyyy-MM-dd. It also records
 * the chosen year and month on the activity.
 */
package com.nornevik.promotermobile.rcm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class ShopDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final RCMShopInfoActivity activity;
	
	ShopDateSetListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// monthOfYear is zero-based, like Calendar.MONTH, so it is set unchanged. A value of 0
		// formats as month 01, and currentMonth keeps the zero-based 0.
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.activity.opHourInput.setText(DateUtil.format("yyyy-MM-dd", cal.getTime()));
		this.activity.currentYear = year;
		this.activity.currentMonth = monthOfYear;
	}
	
}
