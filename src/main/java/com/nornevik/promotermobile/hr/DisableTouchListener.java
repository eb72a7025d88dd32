/*
 * Blocks all touches on a view: onTouch reports every event as handled, so the view's own touch
 * handling never runs.
 */
package com.nornevik.promotermobile.hr;

import android.view.MotionEvent;
import android.view.View;

final class DisableTouchListener implements View.OnTouchListener {
  final EducationActivity activity;

  DisableTouchListener (EducationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
