/*
 * Stores the picked month as the list query's year-month text and marks that a date was chosen.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 查询年月改变事件
 */
final class TradeInTabSListDateListener implements DatePickerDialog.OnDateSetListener {

	private final TradeInTabSListActivity activity;

	TradeInTabSListDateListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		final Calendar calendar = Calendar.getInstance();
		// The day is forced to 1 so a lenient Calendar cannot roll a late day into the next month.
		// The picker's month is zero-based, so month 8 formats as 09.
		calendar.set(year, monthOfYear, 1);

		this.activity.ymEditText.setText(DateUtil.format("yyyy-MM", calendar.getTime()));
		this.activity.dateSelected = true;
	}

}
