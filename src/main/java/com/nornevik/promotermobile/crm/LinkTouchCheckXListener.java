/*
 * Touch handler that gives the link TextView a LinkMovementMethod, so its links respond to taps,
 * and ticks the activity's linkCheckX box. It returns false, so each touch still reaches the
 * view's own handling.
 */
package com.nornevik.promotermobile.crm;

import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class LinkTouchCheckXListener implements View.OnTouchListener
{
	final CRMBasicActivity activity;
	private final TextView linkView;
	
	LinkTouchCheckXListener(CRMBasicActivity activity, TextView linkView)
	{
		this.activity = activity;
		this.linkView = linkView;
	}
	
	public final boolean onTouch(View v, MotionEvent event)
	{
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		activity.linkCheckX.setChecked(true);
		return false;
	}
}
