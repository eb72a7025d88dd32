package com.nornevik.promotermobile.achieve;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * Writes the picked year and month into the query dialog.
 */
final class PromoterSpecDateSetListener
        implements DatePickerDialog.OnDateSetListener {

    PromoterSpecDateSetListener(PromoterSpecActivity specActivity) {
        activity = specActivity;
    }

    public final void onDateSet(DatePicker view, int year, int month,
                                int day) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar's is, so it passes through unchanged.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        activity.yearMonthEditText.setText(DateUtil.format("yyyy-MM", calendar
                .getTime()));
        activity.year = year;
        // Kept zero-based, as the picker gives it.
        activity.month = month;
    }

    final PromoterSpecActivity activity;
}
