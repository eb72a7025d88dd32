/*
 * Gives an ImageView one-finger panning and two-finger pinch zoom by changing its image matrix.
 * The first touch switches the view to MATRIX scale type, starting from the matrix the view was
 * showing. Each gesture records savedMatrix and a start point, and every move rebuilds the matrix
 * from that snapshot. One instance keeps this state between events, so it should serve a single
 * view.
 */
package com.nornevik.promotermobile.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView的手势: 单指拖动, 双指缩放
 */
public final class PinchZoomTouchListener implements View.OnTouchListener {

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float oldDistance = 1f;
	/** 0: 无, 1: 拖动, 2: 缩放 */
	private int mode = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Taking the current image matrix before switching keeps the picture where it is,
			// instead of jumping to the matrix default.
			if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
				// 从当前显示的位置开始
				matrix.set(view.getImageMatrix());
				view.setScaleType(ImageView.ScaleType.MATRIX);
			}
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = distance(event);
			// Fingers closer than 10 pixels are ignored, so a near-zero starting distance cannot
			// produce a huge scale factor.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				// Each move resets to the snapshot and applies the whole offset since the finger
				// went down, so moves do not add up on top of each other.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == 2) {
				float newDistance = distance(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// For example, fingers starting 100 pixels apart and now 150 apart give a
					// scale of 1.5 around the midpoint recorded at the second touch.
					float scale = newDistance / oldDistance;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// The matrix is applied after every event, including down and up, and the listener always
		// consumes the touch.
		view.setImageMatrix(matrix);
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
