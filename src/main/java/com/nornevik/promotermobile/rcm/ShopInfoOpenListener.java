/*
 * Closes the shop search dialog and opens the RCM shop-info screen with the shop list activity's
 * current city name, focus, mapping and form.
 */
package com.nornevik.promotermobile.rcm;

import android.content.Intent;
import android.view.View;

final class ShopInfoOpenListener implements View.OnClickListener {
	final MCSShopListActivity activity;

	ShopInfoOpenListener(MCSShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchDialog.cancel();

		// 跳转到RCM详细界面
		Intent intent = new Intent();
		// shopId is always sent empty; the chosen city goes by name, and request code 111 returns
		// the result to this activity.
		intent.putExtra("shopId", "");
		intent.putExtra("focus", activity.focus);
		intent.putExtra("cityName", activity.cityName);
		intent.putExtra("mapping", activity.mapping);
		intent.putExtra("rcmShopInfoForm", activity.rcmShopInfoForm);
		intent.setClass(activity, RCMShopInfoActivity.class);
		activity.startActivityForResult(intent, 111);
	}
}
