/*
 * Closes the points screen's dialog and then finishes the activity, leaving the screen.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 退出按钮响应事件
 *
 */
final class IntegralExitListener implements DialogInterface.OnClickListener {

	/**
	 * CRM积分兑换奖品查询界面
	 */
	private final CRMIntegralActivity activity;
	
	IntegralExitListener (CRMIntegralActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}

}
