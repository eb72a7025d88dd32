/*
 * Makes the back key cancel the add dialog and consumes the event; other keys return false so
 * default handling continues.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 添加对话框不可取消, 返回键关闭它
 */
final class ListBackKeyDialogListener implements DialogInterface.OnKeyListener {

	private final TradeInTabSListActivity activity;

	ListBackKeyDialogListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// cancel rather than dismiss, so any cancel listener on the dialog runs too.
			dialog.cancel();
			return true;
		}
		return false;
	}

}
