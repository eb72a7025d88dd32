/*
 * Writes the date the user picks into the add activity's date target field as yyyy-MM-dd text, and
 * drops the pick when no target view is set.
 */
package com.nornevik.promotermobile.visit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class AddRetailJobDateSetListener
    implements DatePickerDialog.OnDateSetListener
{

    AddRetailJobDateSetListener(AddRetailJobActivity addRetailJobActivity)
    {
        activity = addRetailJobActivity;
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The Calendar starts at the current time, and only year, month and day are replaced; the
        // time of day is kept but the pattern drops it.
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects.
        calendar.set(Calendar.YEAR, i);
        calendar.set(Calendar.MONTH, j);
        calendar.set(Calendar.DAY_OF_MONTH, k);
        if (activity.dateTargetView != null)
            activity.dateTargetView.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
    }

    final AddRetailJobActivity activity;
}
