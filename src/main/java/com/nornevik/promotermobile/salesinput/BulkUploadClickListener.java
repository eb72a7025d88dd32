/*
 * Asks for confirmation before a bulk upload. A click builds a dialog that Back cannot dismiss;
 * its OK button hands off to BulkUploadConfirmListener and its Cancel button closes it through
 * CancelDialogListener.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 批量上传按钮点击事件监听器
 */
 final class BulkUploadClickListener implements OnClickListener {

	/**
	 * BulkUploadConfirmListener reaches the activity through this field.
	 */
	final SRSalesInputActivity activity;

	BulkUploadClickListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("信息提示");
		builder.setMessage("您确定批量上传销量吗?").setCancelable(false)
				.setPositiveButton("确定", new BulkUploadConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		// 显示确认对话框
		alert.show();
	}
}
