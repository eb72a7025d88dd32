/*
 * On the first Back press, sets the dialog's inherited mShowing field to true by reflection,
 * undoing the false value SerialNoConfirmListener sets, so that cancel() closes the dialog. If no
 * search has started yet, the activity then returns to the panel.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class SerialNoKeyListener implements DialogInterface.OnKeyListener {

	final SerialNoInfoActivity activity;
	
	SerialNoKeyListener(SerialNoInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * when key event is triggered.
	 */
	@Override
	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		// A zero repeat count skips the auto-repeat events sent while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			
			// 取消对话框
            try { // 控制对话框是否消失
            	Field field = dialog.getClass()
                    .getSuperclass().getDeclaredField(
                            "mShowing");
            	// 将mShowing变量设为true，使对话框可以关闭
            	field.setAccessible(true);
            	field.set(dialog, true);
            } catch (Exception e) {
            	Log.e("dialog field - cancel", e.getMessage()+"");
            }
            dialog.cancel();
            
            if (!this.activity.dialogShown) {
            	this.activity.goPanel();
            }
		}
		// Always returns false, so the event is not consumed.
		return false;
	}
}
