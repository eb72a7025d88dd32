/*
 * Rebuilds the advice entry screen when this dialog button is pressed, but only if the activity's
 * saved flag is already set.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

/**
 * 结果展示后，清除数据以便重新录入
 * 
 */
final class AdviceClearListener implements DialogInterface.OnClickListener {
	/**
	 * 重绘制画面
	 */
	AdviceClearListener(final AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.activity.saved) {

			// Emptying the panel first leaves initView a blank panel to build into.
			this.activity.panelLayout.removeAllViews();
			this.activity.initView();
		}
	}
	
	private final AdviceActivity activity;
}
