/*
 * Closes the bulk-upload confirmation dialog when its Cancel button is pressed, leaving the sales
 * data untouched.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

/**
 * 批量上传取消按钮的事件监听器
 */

 final class CancelDialogListener implements DialogInterface.OnClickListener {

	final BulkUploadClickListener owner;

	CancelDialogListener(BulkUploadClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		// 点击取消时取消对话框
		dialog.dismiss();
	}

}
