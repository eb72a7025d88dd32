/*
 * Touch listener for the education screen that returns false, so the touch is not consumed and the
 * view handles it normally.
 */
package com.nornevik.promotermobile.hr;

import android.view.MotionEvent;
import android.view.View;

final class EducationTouchListener implements View.OnTouchListener {
	final EducationActivity activity;
	
	EducationTouchListener(final EducationActivity educationActivity) {
		this.activity = educationActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
