/*
 * Requests the next page of the this-week report. It builds a fresh form with both division flags
 * 0, unlike this-month (0, 1) and last-week (1, 0). The form is filtered by the this-week shop
 * box, thisWeek becomes the current tab, and a new report task runs the form.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.StringUtils;

final class ThisWeekMoreClickListener2
  implements View.OnClickListener
{
  final ChannelBelongSalesReportActivity activity;

  ThisWeekMoreClickListener2(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Log.i("thisWeekMoreButtonOnClick", "show next thisWeekReport results");
    // Each click builds its own form rather than reusing a shared request, so every field the task
    // reads is set below.
    SalesReportForm localSalesReportForm = new SalesReportForm();
    // Pre-increment advances the activity's counter first; a tab on page 1 requests page 2.
    localSalesReportForm.setPageNo(++this.activity.thisWeekPage);
    localSalesReportForm.setPageDataCount(Constant.PAGEDATACOUNT);
    localSalesReportForm.setThisOrHistoryDivision(0);
    localSalesReportForm.setWeekOrMonthDivision(0);
    // The week-or-month request builders send no salesDate, so this empty value only fills the
    // field.
    localSalesReportForm.setSalesDate("");
    this.activity.currentTab = "thisWeek";
    // nullToDefault with an empty default gives the form a string even if the box yields null.
    localSalesReportForm.setShopName(StringUtils.nullToDefault(this.activity.thisWeekShopNameInput.getText().toString(), ""));
    this.activity.currentTask = new ChannelBelongSalesReportTask(this.activity, (byte)0);
    this.activity.currentTask.execute(new SalesReportForm[] { localSalesReportForm });
  }
}
