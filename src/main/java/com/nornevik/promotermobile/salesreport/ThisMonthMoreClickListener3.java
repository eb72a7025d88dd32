/*
 * Requests the next page of the this-month report. It builds a fresh form with
 * thisOrHistoryDivision 0 and weekOrMonthDivision 1, which differ from this-week (0, 0) and
 * last-week (1, 0). The form is filtered by the this-month shop box, thisMonth becomes the current
 * tab, and a new report task runs the form.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.StringUtils;

final class ThisMonthMoreClickListener3
  implements View.OnClickListener
{
  final ChannelBelongSalesReportActivity activity;

  ThisMonthMoreClickListener3(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Log.i("thisMonthMoreButtonOnClick", "show next thisMonthReport results");
    // A new form per click means no field carries over from an earlier page, so each one the task
    // reads is set below.
    SalesReportForm localSalesReportForm = new SalesReportForm();
    // Pre-increment stores the next page on the activity before the form reads it; page 3 becomes
    // page 4.
    localSalesReportForm.setPageNo(++this.activity.thisMonthPage);
    localSalesReportForm.setPageDataCount(Constant.PAGEDATACOUNT);
    localSalesReportForm.setThisOrHistoryDivision(0);
    localSalesReportForm.setWeekOrMonthDivision(1);
    // The week-or-month request builders send no salesDate, so this empty value only fills the
    // field.
    localSalesReportForm.setSalesDate("");
    this.activity.currentTab = "thisMonth";
    // The shop filter is read again on every click, so editing the box between pages changes what
    // later pages return.
    localSalesReportForm.setShopName(StringUtils.nullToDefault(this.activity.thisMonthShopNameInput.getText().toString(), ""));
    this.activity.currentTask = new ChannelBelongSalesReportTask(this.activity, (byte)0);
    this.activity.currentTask.execute(new SalesReportForm[] { localSalesReportForm });
  }
}
