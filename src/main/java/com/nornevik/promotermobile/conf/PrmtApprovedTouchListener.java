/*
 * Locks the quantity field of an already approved row. Touching a view whose tag starts with "no"
 * shows an approval-complete toast and sets the field's input type to TYPE_NULL.
 */
package com.nornevik.promotermobile.conf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PrmtApprovedTouchListener implements View.OnTouchListener {
	private final EditText input;
	final EdiConfPrmtActivity activity;

	PrmtApprovedTouchListener(EdiConfPrmtActivity paramActivity,
			EditText paramInput) {
		this.activity = paramActivity;
		this.input = paramInput;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Views without the "no" prefix pass through. The touch is never consumed, and each view
		// using this listener needs a non-null tag.
		if (!paramView.getTag().toString().startsWith("no"))
			return false;

		Toast.makeText(this.activity.getApplicationContext(), "已经审批完毕", Toast.LENGTH_SHORT).show();
		this.input.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
