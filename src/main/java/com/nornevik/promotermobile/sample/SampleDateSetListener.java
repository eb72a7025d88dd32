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
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, the same as Calendar's, so it is set as given.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (activity.dateField != null)
            activity.dateField.setText(DateUtil.format("yyyy-MM-dd",
                    calendar.getTime()));
    }

    final SampleActivity activity;
}
