/*
 * Closes the customer search dialog, and leaves the screen only when no search has been run yet.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 取消按钮响应事件
 *
 */
final class CancelExitListener implements DialogInterface.OnClickListener {

	/**
	 * CRM客户查询预约销售登记界面
	 */
	private final CRMBookSaleActivity activity;
	
	CancelExitListener (CRMBookSaleActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.cancel();
		
		// searchPerformed is set by CustomerQueryTask, so after a search the screen stays open and
		// only the dialog closes.
		if (!this.activity.searchPerformed) {
			this.activity.finish();
			
			System.gc();
		}
	}

}
