/*
 * Keeps the activity's headerScroll horizontally aligned with a body scroll view. Whenever the
 * view tree reports a scroll, the header is moved to the body's current X and Y offsets.
 */
package com.nornevik.promotermobile.hr;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
  final ScrollSyncTouchListener touchListener;
  private final HorizontalScrollView scrollView;

  ScrollSyncListener (ScrollSyncTouchListener touchListener, HorizontalScrollView scrollView) {
    this.touchListener = touchListener;
    this.scrollView = scrollView;
  }

  @Override
  public final void onScrollChanged() {
    touchListener.touchListener.headerScroll.scrollTo(scrollView.getScrollX(), scrollView.getScrollY());
  }
};
