/*
 * Handles the promoter search dialog's cancel button by closing the dialog, and calls goPanel only
 * when the activity's hasQueried flag is false.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

final class PromoterCancelListener
  implements DialogInterface.OnClickListener
{
  final PromoterAchieveActivity activity;

  PromoterCancelListener(PromoterAchieveActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    if (!this.activity.hasQueried)
      this.activity.goPanel();
  }
}
