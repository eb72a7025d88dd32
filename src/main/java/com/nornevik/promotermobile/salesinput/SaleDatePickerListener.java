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
        // The month j is zero-based, so March arrives as 2 and formats as "-03-".
        calendar.set(Calendar.YEAR, i);
        calendar.set(Calendar.MONTH, j);
        calendar.set(Calendar.DAY_OF_MONTH, k);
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
