/*
 * Closes the menu dialog and opens the RCM shop-info screen to add a new record.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * RCM新增菜单点击事件
 */
final class RcmAddClickListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;

	RcmAddClickListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// 跳转到RCM详细界面
		Intent intent = new Intent();
		// gbn set to ADD and mapping set to N are the only extras; no RCM, city or shop id is
		// passed for a new record.
		intent.putExtra("gbn", "ADD");
		intent.putExtra("mapping", "N");
		intent.setClass(activity, RCMShopInfoActivity.class);
		activity.startActivity(intent);
	}
}
