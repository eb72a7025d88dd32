/*
 * Dialog button handler that only closes its dialog, leaving the advice activity and its entered
 * data untouched.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

final class AdviceDismissListener implements DialogInterface.OnClickListener {
	/**
	 * 取消提交事件
	 */
	AdviceDismissListener(final AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
	private final AdviceActivity activity;
}
