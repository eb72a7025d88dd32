/*
 * Turns a date chosen in a picker dialog into the promoter screen's target month. The text field
 * shows it as yyyy-MM, and the activity's year and month fields take the raw picker values.
 */
package com.nornevik.promotermobile.achieve;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class PromoterDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final PromoterAchieveActivity activity;

  PromoterDateListener(PromoterAchieveActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The month arrives zero-based, as Calendar expects.
   */
  public final void onDateSet(DatePicker view, int year, int month, int date)
  {
    Calendar ca = Calendar.getInstance();
    ca.set(Calendar.YEAR, year);
    ca.set(Calendar.MONTH, month);
    ca.set(Calendar.DAY_OF_MONTH, date);

    // The day is set but the pattern drops it; a month of 0 shows as 01.
    this.activity.yearMonthEditText.setText(DateUtil.format("yyyy-MM", ca.getTime()));

    this.activity.year = year;
    this.activity.month = month;
  }
}
