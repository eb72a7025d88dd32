/*
 * On the first Back press, restores the dialog's private mShowing flag by reflection the same way
 * DialogCancelListener does, then cancels the dialog.
 */
package com.nornevik.promotermobile.notice;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

/**
 * 当用户按下back后的处理
 *
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final NoticeListActivity activity;
	
	DialogKeyListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// A repeat count of 0 skips the auto-repeated events that a held key sends.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
				
			} catch (Exception ex) {
				Log.e("dialog field - cancel", ex.getMessage() + "");
			}
			dialog.cancel();
		}
		// Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
		return false; // 默认返回 false
	}

}
