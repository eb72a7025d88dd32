/*
 * Handles the model-group search dialog's negative button by closing the dialog, and calls goPanel
 * only when the activity's searched flag is false.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

final class ModelGroupCancelListener
  implements DialogInterface.OnClickListener
{
  final ModelGroupAchiveActivity activity;

  ModelGroupCancelListener(ModelGroupAchiveActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    if (!this.activity.searched)
      this.activity.goPanel();
  }
}
