/*
 * Shop search dialog button listener whose onClick is empty, so a click starts no work beyond the
 * dialog's own behaviour.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * 商场查询对话框按钮监听器(无操作)
 * 
 * @see ShopSearchClickListener
 * @see ShopDialogNoopListener
 */
final class ShopDialogOkListener implements DialogInterface.OnClickListener {
	final MCSShopListActivity activity;

	ShopDialogOkListener(MCSShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
