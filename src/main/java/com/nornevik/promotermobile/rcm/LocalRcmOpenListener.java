/*
 * Opens the RCM shop-info screen from the city list, passing the chosen city and the activity's
 * RCM id, focus, mapping and form as extras, then finishes the city list activity.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

/**
 * 本地RCM打开监听器
 */
final class LocalRcmOpenListener implements View.OnClickListener {
	final MCSCityListActivity activity;

	LocalRcmOpenListener(MCSCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The search dialog is cancelled first so it does not stay attached to an activity that is
		// about to finish.
		activity.searchDialog.cancel();

		// 跳转到RCM详细界面
		Intent intent = new Intent();
		// keyword holds the city id set by CityItemClickListener, or the last typed text if a
		// search ran after the pick.
		intent.putExtra("cityId", activity.keyword);
		intent.putExtra("rcmId", activity.rcmId);
		intent.putExtra("focus", activity.focus);
		intent.putExtra("mapping", activity.mapping);
		intent.putExtra("rcmShopInfoForm", activity.shopInfoForm);
		intent.setClass(activity, RCMShopInfoActivity.class);
		activity.startActivityForResult(intent, 111);
		activity.finish();

		activity.progressDialog = ProgressDialog.show(activity, "", "正在获取本地RCM数据...", true);
		activity.progressDialog.setCancelable(true); // 支持返回键退出
		activity.progressDialog.setCanceledOnTouchOutside(false); // 不支持触摸外边退出
	}
}
