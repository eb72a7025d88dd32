package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class PrmtSearchKeyListener implements DialogInterface.OnKeyListener {
	final EdiConfPrmtActivity activity;

	/**
	 * 按返回键时取消查询dialog
	 * 
	 * @param paramDialog
	 *            dialog
	 * @param paramInt
	 *            事件源类型值
	 * @param paramKeyEvent
	 *            按键事件源
	 * @return false
	 */
	@Override
	public final boolean onKey(DialogInterface paramDialog, int paramInt,
			KeyEvent paramKeyEvent) {
		// A repeat count of 0 ignores auto-repeat from a held key.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
			try {
				Field showingField = paramDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				showingField.setAccessible(true);
				// A rejected search may have left mShowing false. Resetting it lets cancel()
				// actually hide the dialog.
				showingField.set(paramDialog, Boolean.valueOf(true));
			} catch (Exception e) {
				Log.e("dialog field - cancel", "" + e.getMessage());
			}
			// 取消dialog
			paramDialog.cancel();
		}
		// Returning false leaves the event to default key handling.
		return false;
	}

	/**
	 * 构造方法
	 * 
	 * @param paramActivity
	 *            调用OnKeyListener的当前对象
	 */
	PrmtSearchKeyListener(EdiConfPrmtActivity paramActivity) {
		this.activity = paramActivity;
	}
}
