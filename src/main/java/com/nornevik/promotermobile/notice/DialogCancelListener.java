/*
 * Cancels the dialog after setting the dialog's private mShowing flag back to true by reflection,
 * which undoes the false value SearchConfirmListener writes there when its date checks fail.
 */
package com.nornevik.promotermobile.notice;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	private final NoticeListActivity activity;
	
	DialogCancelListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Field field = dialog.getClass()
					.getSuperclass().getDeclaredField(
							"mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception ex) {
			Log.e("dialog field - cancel", ex.getMessage() + "");
		}
		dialog.cancel();
	}
}
