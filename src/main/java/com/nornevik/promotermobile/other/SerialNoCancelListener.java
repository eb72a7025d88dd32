package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class SerialNoCancelListener implements DialogInterface.OnClickListener {

	final SerialNoInfoActivity activity;
	
	SerialNoCancelListener(SerialNoInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * when cancel button on the search popup dialog is pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// close the popup dialog
		try { // control dismiss or not of the dialog
			Field field = dialog.getClass().getSuperclass()
				.getDeclaredField("mShowing");
        		
			// 将mShowing变量设为true，使对话框可以关闭
            field.setAccessible(true);
            // Restores mShowing so cancel closes the dialog, even after validation has cleared the
            // field.
            field.set(dialog, true);
		} catch(Exception e) {
			Log.e("dialog field - cancel", e.getMessage()+"");
		}
		
		dialog.cancel();
		
		// goPanel runs only while no search has been started from this screen.
		if (!this.activity.dialogShown) {
        	this.activity.goPanel();
        }
	}
}
