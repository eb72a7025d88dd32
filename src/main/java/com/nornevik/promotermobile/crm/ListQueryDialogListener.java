/*
 * Resets the list screen to page 1 before querying, so a new search never continues from a page of
 * earlier results.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 查询按钮: 以输入的序列号和年月查询第一页
 */
final class ListQueryDialogListener implements DialogInterface.OnClickListener {

	private final TradeInTabSListActivity activity;

	ListQueryDialogListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.pageNo = 1;
		this.activity.queryPage();
	}

}
