/*
 * Locks the quantity field of a row that is waiting for supervisor approval. Touching a view whose
 * tag starts with "no" shows a waiting toast and sets the input type to TYPE_NULL.
 */
package com.nornevik.promotermobile.conf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PrmtWaitTouchListener implements View.OnTouchListener {

	private final EditText input;
	final EdiConfPrmtActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramActivity
	 *            调用OnTouchListener界面的对象
	 * @param paramInput
	 *            销量输入框
	 */
	PrmtWaitTouchListener(EdiConfPrmtActivity paramActivity,
			EditText paramInput) {
		this.activity = paramActivity;
		this.input = paramInput;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Other views are ignored. The touch is never consumed, so the EditText's normal handling
		// still runs, and each view using this listener needs a non-null tag.
		if (!paramView.getTag().toString().startsWith("no"))
			return false;
		// 输入无效
		Toast.makeText(this.activity.getApplicationContext(), "等待督导审批",
				Toast.LENGTH_SHORT).show();
		this.input.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
