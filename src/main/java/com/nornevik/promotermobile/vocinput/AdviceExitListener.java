/*
 * Dialog button handler that closes the advice screen by finishing its activity, then requests a
 * garbage collection pass.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

final class AdviceExitListener implements DialogInterface.OnClickListener {
	/**
	 * 退出页面事件
	 */
	AdviceExitListener(final AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();
		System.gc();
	}
	
	private final AdviceActivity activity;
}
