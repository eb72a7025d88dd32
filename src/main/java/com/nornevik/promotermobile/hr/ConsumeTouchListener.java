/*
 * Swallows every touch event by returning true, so the view it is attached to never reacts to
 * touches.
 */
package com.nornevik.promotermobile.hr;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
  final EducationActivity activity;

  ConsumeTouchListener (EducationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // do nothing
    return true;
  }
}
