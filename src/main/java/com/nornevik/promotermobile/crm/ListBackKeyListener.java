/*
 * Makes the back key dismiss the query dialog and consumes the event; other keys return false and
 * keep their default handling.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 查询对话框不可取消, 返回键关闭它
 */
final class ListBackKeyListener implements DialogInterface.OnKeyListener {

	private final TradeInTabSListActivity activity;

	ListBackKeyListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike cancel, dismiss fires no cancel listener.
			dialog.dismiss();
			return true;
		}
		return false;
	}

}
