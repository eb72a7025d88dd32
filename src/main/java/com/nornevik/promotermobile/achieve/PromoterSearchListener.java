/*
 * Starts a promoter query from the search dialog. It copies the month and keyword fields to the
 * activity first because doInBackground reads them there, and it keeps the task as queryTask so
 * the progress dialog can cancel it.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class PromoterSearchListener
  implements DialogInterface.OnClickListener
{
  final PromoterAchieveActivity activity;

  PromoterSearchListener(PromoterAchieveActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.targetYearMonth = this.activity.yearMonthEditText.getText().toString();
    this.activity.keyword = this.activity.keywordEditText.getText().toString();

    this.activity.queryTask = new PromoterQueryTask(this.activity, (byte) 0);
    // doInBackground does not read the empty array passed here.
    this.activity.queryTask.execute(new SalesReportForm[0]);
    dialog.cancel();
  }
}
