/*
 * On the first touch of the view it is set on, registers a ScrollSyncListener with headerScroll's
 * ViewTreeObserver so the header follows the body scroll view.
 */
package com.nornevik.promotermobile.hr;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

final class ScrollSyncTouchListener implements View.OnTouchListener {
  final EducationActivity touchListener;
  private final HorizontalScrollView scrollView;
  private ViewTreeObserver scrollObserver;
  ScrollSyncTouchListener (EducationActivity activity, HorizontalScrollView tempScrollView) {
    this.touchListener = activity;
    scrollView = tempScrollView;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The cached observer keeps registration to a single time; returning false leaves the touch to
    // the view so it still scrolls.
    if (scrollObserver == null) {
      scrollObserver = touchListener.headerScroll.getViewTreeObserver();
      scrollObserver.addOnScrollChangedListener(new ScrollSyncListener(this, scrollView));
    }
    return false;
  }
}
