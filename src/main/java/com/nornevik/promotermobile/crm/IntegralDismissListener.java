/*
 * Closes the points screen's dialog without finishing the activity, unlike IntegralExitListener.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 取消按钮响应事件
 *
 */
final class IntegralDismissListener implements DialogInterface.OnClickListener {

	/**
	 * CRM积分兑换奖品查询界面
	 */
	private final CRMIntegralActivity activity;
	
	IntegralDismissListener (CRMIntegralActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
