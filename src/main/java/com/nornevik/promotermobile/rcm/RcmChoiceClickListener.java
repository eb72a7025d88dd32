/*
 * Acts on the view or delete choice for one local RCM record, keyed by the local id captured when
 * the listener is built.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * RCM选择对话框点击事件(查看,删除)
 */
final class RcmChoiceClickListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	private final String localRcmId;

	RcmChoiceClickListener(RCMActivity activity, String localRcmId) {
		this.activity = activity;
		this.localRcmId = localRcmId;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 opens the record; any other index, such as 1, asks the activity to confirm
		// deleting it.
		if (which == 0) { // 查看
			// 跳转到RCM详细界面
			Intent intent = new Intent();
			intent.putExtra("localRcmId", localRcmId);
			intent.setClass(activity, RCMShopInfoActivity.class);
			// Request code 111 comes back to RCMActivity's onActivityResult when the detail screen
			// returns.
			activity.startActivityForResult(intent, 111);
		} else { // 删除
			activity.confirmDeleteLocal(localRcmId);
		}
	}
}
