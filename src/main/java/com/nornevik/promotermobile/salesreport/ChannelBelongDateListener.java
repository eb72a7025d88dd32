/*
 * Handles the date picked in a dialog for the channel sales report screen. It writes the date into
 * the activity's day date view as yyyy-MM-dd text and starts no query.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class ChannelBelongDateListener implements OnDateSetListener {
	final ChannelBelongSalesReportActivity channelBelongSalesReportActivity;

	ChannelBelongDateListener(
			ChannelBelongSalesReportActivity channelBelongSalesReportActivity) {
		this.channelBelongSalesReportActivity = channelBelongSalesReportActivity;

	}

	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The picker's month is
		// zero-based like Calendar's, so month 2 formats as "03".
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.channelBelongSalesReportActivity.dayDateView.getText().toString();
		// Single-digit months and days are zero-padded, so day 7 at month index 2 ends in -03-07
		// after the four-digit year.
		this.channelBelongSalesReportActivity.dayDateView
				.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));

	}
}
