/*
 * Requests the next page of the last-week report. It builds a fresh form with
 * thisOrHistoryDivision 1 and weekOrMonthDivision 0, which differ from the this-week (0, 0) and
 * this-month (0, 1) listeners. The form is filtered by the last-week shop box, lastWeek becomes
 * the current tab, and a new report task runs the form.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.StringUtils;

final class LastWeekMoreClickListener3
  implements View.OnClickListener
{
  final ChannelBelongSalesReportActivity activity;

  LastWeekMoreClickListener3(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Log.i("lastWeekMoreButtonOnClick", "show next lastWeekReport results");
    // Unlike the Day tab, which reuses a shared request, each click builds a new form. Every field
    // the task needs must therefore be set below.
    SalesReportForm localSalesReportForm = new SalesReportForm();
    // Pre-increment stores the next page on the activity first, so a tab on page 1 requests page
    // 2.
    localSalesReportForm.setPageNo(++this.activity.lastWeekPage);
    localSalesReportForm.setPageDataCount(Constant.PAGEDATACOUNT);
    localSalesReportForm.setThisOrHistoryDivision(1);
    localSalesReportForm.setWeekOrMonthDivision(0);
    // The week-or-month request builders in SalesReportRequester send no salesDate, so this empty
    // value only fills the field.
    localSalesReportForm.setSalesDate("");
    this.activity.currentTab = "lastWeek";
    // nullToDefault with an empty default gives the form a string even if the box yields null.
    localSalesReportForm.setShopName(StringUtils.nullToDefault(this.activity.lastWeekShopNameInput.getText().toString(), ""));
    this.activity.currentTask = new ChannelBelongSalesReportTask(this.activity, (byte)0);
    this.activity.currentTask.execute(new SalesReportForm[] { localSalesReportForm });
  }
}
