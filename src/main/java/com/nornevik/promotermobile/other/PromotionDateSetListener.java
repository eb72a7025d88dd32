/*
 * Writes the date picked in a DatePickerDialog into the TextView that MarketPromotionActivity has
 * registered in dateViews under its current pendingDateTag. The date is formatted as yyyy-MM-dd.
 */
package com.nornevik.promotermobile.other;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 日期选择回调类
 */
final class PromotionDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Constructors
     * 
     * @param context
     */
    PromotionDateSetListener(MarketPromotionActivity context) {
        super();
        this.activity = context;
    }

    /**
     * Context
     */
    final private MarketPromotionActivity activity;

    /**
     * 实现方法
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is set unchanged. For example,
        // month 0 and day 5 are shown as -01-05 after the year. The time of day stays at the
        // current time but is not shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // 改变对应的view的lable
        TextView dateview = activity.dateViews.get(activity.pendingDateTag);
        // If no view is registered for the pending tag, the picked date is ignored.
        if (dateview != null) {
            dateview.setText(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
        }
    }
}
