/*
 * Writes the date picked in a date dialog to the invoice date field as yyyy-MM-dd and keeps its
 * year, month and day in the activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SaleDatePickerListener implements DatePickerDialog.OnDateSetListener
{
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, i);
        // The DatePicker month is zero-based, and Calendar's month field takes it unchanged, so 0
        // prints as "01". currentMonth keeps the zero-based value.
        calendar.set(2, j);
        calendar.set(5, k);
        activity.invoiceDateEdit.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
        activity.currentYear = i;
        activity.currentMonth = j;
        activity.currentDay = k;
    }

    SaleDatePickerListener(SalesInputCancelActivity srsalesinputactivity)
    {
        activity = srsalesinputactivity;
    }
    final SalesInputCancelActivity activity;
}
