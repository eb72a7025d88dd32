/*
 * Closes the query dialog with dismiss when its cancel button is pressed; no query runs and the
 * list keeps its current page.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 查询对话框的取消按钮: 只关闭对话框, 列表画面保持打开
 */
final class ListDialogKeepOpenListener implements DialogInterface.OnClickListener {

	private final TradeInTabSListActivity activity;

	ListDialogKeepOpenListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
