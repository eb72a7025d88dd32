/*
 * Dialog button handler that cancels the dialog and also dismisses it when the activity's data has
 * not been loaded yet.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class DialogClickListener
  implements DialogInterface.OnClickListener
{
  final ChannelBelongSalesReportActivity activity;

  DialogClickListener(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    if (!this.activity.dataLoaded)
      paramDialogInterface.dismiss();
  }
}
