/*
 * Loads the next page of the Day tab by advancing the activity's day page counter and marking Day
 * as the current tab. It then copies the shop filter into the activity's shared day request and
 * starts a new report task with that request.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.StringUtils;

final class DayMoreClickListener2
  implements View.OnClickListener
{
  final ChannelBelongSalesReportActivity activity;

  DayMoreClickListener2(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Log.i("dayMoreButtononClick", "show next DayReport results");
    // Pre-increment updates the counter on the activity before the request reads it, so a tab on
    // page 1 asks for page 2. The day request is reused, so its other fields keep whatever was set
    // earlier.
    this.activity.dayRequest.setPageNo(++this.activity.dayPage);
    this.activity.currentTab = "Day";
    this.activity.dayRequest.setShopName(StringUtils.nullToDefault(this.activity.dayShopNameInput.getText().toString(), ""));
    // The new task replaces the activity's currentTask reference.
    this.activity.currentTask = new ChannelBelongSalesReportTask(this.activity, (byte)0);
    this.activity.currentTask.execute(new SalesReportForm[] { this.activity.dayRequest });
  }
}
