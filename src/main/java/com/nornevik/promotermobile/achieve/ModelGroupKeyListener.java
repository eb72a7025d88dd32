/*
 * Handles the back key on a dialog of the model group screen. The first press cancels the dialog,
 * and if no query has returned yet, it also calls the activity's goPanel.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ModelGroupKeyListener
  implements DialogInterface.OnKeyListener
{
  final ModelGroupAchiveActivity activity;

  ModelGroupKeyListener(ModelGroupAchiveActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // A zero repeat count handles a long press only once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) &&
      (event.getRepeatCount() == 0)) {
      dialog.cancel();
      if (!this.activity.searched) {
        this.activity.goPanel();
      }
    }
    // Returning false leaves the key event unconsumed.
    return false;
  }
}
