/*
 * Consumes every touch event so the view never handles it itself, for example a header that must
 * move only when code scrolls it.
 */
package com.nornevik.promotermobile.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 吞掉所有触摸事件, 使控件不能被手动滚动(如由表体同步滚动的表头)
 */
public final class NoOpTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
