/*
 * Closes the add dialog through cancel when its cancel button is pressed, so a registered cancel
 * listener also fires.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

/**
 * 添加对话框的取消按钮
 */
final class ListDialogCancelListener implements DialogInterface.OnClickListener {

	private final TradeInTabSListActivity activity;

	ListDialogCancelListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
