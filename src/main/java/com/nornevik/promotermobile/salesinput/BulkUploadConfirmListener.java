/*
 * On confirmation, loads the saved sales for the activity's shopCode from SalesInputManager on the
 * UI thread and passes the whole list to a new BulkUploadTask, which submits it in the background.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

/**
 * 批量上传确认按钮点击监听器
 */

 final class BulkUploadConfirmListener implements DialogInterface.OnClickListener {

	final BulkUploadClickListener owner;

	BulkUploadConfirmListener(BulkUploadClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		SalesInputManager repository = new SalesInputManager(
				owner.activity.getApplicationContext());
		List<SaleInputCancelInfo> dataList = repository
				.loadSalesByUser(owner.activity.shopCode);
		new BulkUploadTask(owner.activity).execute(dataList);
	}
	
}
