/*
 * Writes the date picked in a DatePickerDialog into SampleActivity's date field as yyyy-MM-dd
 * text.
 */
package com.nornevik.promotermobile.sample;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * Date listener for SampleActivity.
 */

final class SampleDateSetListener implements
        DatePickerDialog.OnDateSetListener {
    SampleDateSetListener(SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month,
            int dayOfMonth) {
        // The calendar starts at the current time, and only the year, month and day are replaced.
        // The picker's zero-based month matches Calendar's, so it is set unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        if (activity.dateField != null)
            activity.dateField.setText(DateUtil.format("yyyy-MM-dd",
                    calendar.getTime()));
    }

    final SampleActivity activity;
}
