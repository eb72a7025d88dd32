/*
 * Back-key handler that restores the dialog's mShowing flag by reflection and then cancels the
 * dialog. The back key therefore still closes a dialog kept open by clearing that flag.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 后退键
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				Log.e("dialog field - cancel", String.valueOf(e.getMessage()));
			}
			dialog.cancel();
		}
		// Returning false leaves the key event unconsumed, so the default key handling still runs
		// after this.
		return false;
	}

	DialogKeyListener(DefectActivity activity) {
		this.activity = activity;
	}

	final DefectActivity activity;
}
