/*
 * Keeps a header HorizontalScrollView at the body's horizontal offset. A scroll-change listener on
 * the body's view tree covers flings and programmatic scrolls, and onTouch also copies the offset
 * on each touch event.
 */
package com.nornevik.promotermobile.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * 表体水平滚动时, 表头滚动到同一位置
 */
public final class SyncScrollTouchListener implements View.OnTouchListener {

	private final HorizontalScrollView body;
	private final HorizontalScrollView header;

	public SyncScrollTouchListener(HorizontalScrollView body, HorizontalScrollView header) {
		this.body = body;
		this.header = header;
		// The observer belongs to the body's whole view tree, so a scroll change anywhere in that
		// tree realigns the header as well.
		body.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				SyncScrollTouchListener.this.header.scrollTo(SyncScrollTouchListener.this.body.getScrollX(), 0);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		header.scrollTo(body.getScrollX(), 0);
		// Returning false leaves the event unconsumed, so the body still scrolls as usual.
		return false;
	}
}
