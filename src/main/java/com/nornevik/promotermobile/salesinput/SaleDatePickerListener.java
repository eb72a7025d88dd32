package com.nornevik.promotermobile.salesinput;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SaleDatePickerListener implements DatePickerDialog.OnDateSetListener
{
    public final void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
    {
        // The calendar starts from the current time, so only year, month and day are replaced. The
        // time of day is kept but does not show in the formatted text.
        Calendar calendar = Calendar.getInstance();
        // The month monthOfYear is zero-based, so March arrives as 2 and formats as "-03-".
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.invoiceDateEdit.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
        activity.currentYear = year;
        // currentMonth keeps the zero-based month as received, e.g. 2 for March.
        activity.currentMonth = monthOfYear;
        activity.currentDay = dayOfMonth;
    }

    SaleDatePickerListener(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }
    final SalesInputCancelActivity activity;
}
