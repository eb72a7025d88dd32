/*
 * Dialog button handler for RCMCityListActivity that only cancels the dialog, which also runs any
 * cancel listener registered on it.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * 对话框，“取消”事件监听器
 */
final class CityListCancelClickListener implements DialogInterface.OnClickListener {

	final RCMCityListActivity activity;

	CityListCancelClickListener(RCMCityListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
