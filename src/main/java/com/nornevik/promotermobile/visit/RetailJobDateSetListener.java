/*
 * Writes the date picked in a date picker into the detail activity's confirm date field as
 * yyyy-MM-dd text.
 */
package com.nornevik.promotermobile.visit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class RetailJobDateSetListener
    implements DatePickerDialog.OnDateSetListener
{

    RetailJobDateSetListener(RetailJobDetailActivity retailJobDetailActivity)
    {
        activity = retailJobDetailActivity;
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The Calendar starts from now and only year, month and day are overwritten, so the
        // formatted text depends only on the picker's values; without a confirm view the pick is
        // discarded.
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects.
        calendar.set(Calendar.YEAR, i);
        calendar.set(Calendar.MONTH, j);
        calendar.set(Calendar.DAY_OF_MONTH, k);
        if (activity.confirmDateView != null)
            activity.confirmDateView.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
    }

    final RetailJobDetailActivity activity;
}
