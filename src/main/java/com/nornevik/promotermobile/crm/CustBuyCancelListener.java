/*
 * Closes the purchase query dialog, and leaves the screen unless a query is active.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 取消按钮响应事件
 *
 */
final class CustBuyCancelListener implements DialogInterface.OnClickListener {

	/**
	 * CRM顾客消费记录查询界面
	 */
	private final CRMCustBuyListActivity activity;
	
	CustBuyCancelListener (CRMCustBuyListActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.cancel();
		
		// searchActive is set true by CustBuyQueryTask and false by each failed check in
		// CustBuyQueryClickListener.
		if (!this.activity.searchActive) {
			this.activity.finish();
			
			System.gc();
		}
	}

}
