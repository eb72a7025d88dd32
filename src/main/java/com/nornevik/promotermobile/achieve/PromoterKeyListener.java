/*
 * Handles the back key on a dialog of the promoter screen. The first press cancels the dialog, and
 * while no query has returned it also calls the activity's goPanel.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PromoterKeyListener
  implements DialogInterface.OnKeyListener
{
  final PromoterAchieveActivity activity;

  PromoterKeyListener(PromoterAchieveActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // A zero repeat count handles a long press only once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) &&
      (event.getRepeatCount() == 0)) {
      dialog.cancel();
      if (!this.activity.hasQueried) {
        this.activity.goPanel();
      }
    }
    // Returning false leaves the key event unconsumed.
    return false;
  }
}
