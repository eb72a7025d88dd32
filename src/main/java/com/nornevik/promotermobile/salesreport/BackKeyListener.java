/*
 * Cancels a dialog when the back key is pressed. If the activity's dataLoaded flag is still false,
 * it also calls goPanel on the activity.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ChannelBelongSalesReportActivity activity;

  BackKeyListener(ChannelBelongSalesReportActivity paramChannelBelongSalesReportActivity)
  {
    this.activity = paramChannelBelongSalesReportActivity;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
    {
      paramDialogInterface.cancel();
      if (!this.activity.dataLoaded)
        this.activity.goPanel();
    }
    // Returning false leaves the key event unconsumed, so the dialog's own key handling still
    // runs.
    return false;
  }
}
