/*
 * Closes the promotion search dialog from a button click after restoring its mShowing flag.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class PrmtSearchCancelListener implements DialogInterface.OnClickListener {
	final EdiConfPrmtActivity activity;

	PrmtSearchCancelListener(EdiConfPrmtActivity paramActivity) {
		this.activity = paramActivity;
	}

	/**
	 * 取消dialog
	 * 
	 * @param paramDialog
	 *            dialog
	 * @param paramInt
	 *            事件源类型值
	 */
	@Override
	public final void onClick(DialogInterface paramDialog, int paramInt) {
		try {
			// PrmtSearchClickListener may leave mShowing false to keep the dialog open after a
			// rejected range. Writing true lets cancel() close it; if the lookup fails, the error
			// is only logged and cancel() still runs.
			Field showingField = paramDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			showingField.setAccessible(true);
			showingField.set(paramDialog, Boolean.valueOf(true));
		} catch (Exception e) {
			Log.e("dialog field - cancel", "" + e.getMessage());
		}

		paramDialog.cancel();
	}
}
