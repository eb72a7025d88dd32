/*
 * Dialog button handler for RCMCircleActivity that cancels the dialog, which also fires any cancel
 * listener set on it.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * 对话框，“取消”事件监听器
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {

	final RCMCircleActivity activity;

	CancelClickListener2(RCMCircleActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
