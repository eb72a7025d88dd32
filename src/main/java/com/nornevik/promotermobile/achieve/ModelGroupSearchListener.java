/*
 * Handles the model-group dialog's search button. It copies the month and keyword fields into the
 * activity before the task reads them, starts a ModelGroupQueryTask kept as conditionHolder so its
 * progress dialog can cancel it, and then closes the dialog.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ModelGroupSearchListener
  implements DialogInterface.OnClickListener
{
  final ModelGroupAchiveActivity activity;

  ModelGroupSearchListener(ModelGroupAchiveActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.currentDate = this.activity.targetYmEditText.getText().toString();
    this.activity.keyword = this.activity.keywordEditText.getText().toString();

    this.activity.conditionHolder = new ModelGroupQueryTask(this.activity, (byte) 0);
    this.activity.conditionHolder.execute(new SalesReportForm[0]);
    dialog.cancel();
  }
}
