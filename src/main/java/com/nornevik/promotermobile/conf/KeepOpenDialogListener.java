/*
 * On a dialog button click, sets the private mShowing field declared by the dialog class's
 * superclass to true through reflection, then cancels the dialog; a failed field lookup or write
 * is only logged, and cancel runs regardless.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class KeepOpenDialogListener implements DialogInterface.OnClickListener {
	final EdiMdAprvActivity activity;
	
	KeepOpenDialogListener(EdiMdAprvActivity activity) {		
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) { //关闭弹窗
		try {
			Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			Log.e("dialog field - cancel", new StringBuilder().append(e.getMessage()).toString());
		}
		dialog.cancel();
	}

}
