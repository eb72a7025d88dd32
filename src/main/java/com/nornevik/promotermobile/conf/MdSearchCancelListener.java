/*
 * Closes the search dialog from a button click, restoring the dialog's mShowing flag first so the
 * close takes effect.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class MdSearchCancelListener implements DialogInterface.OnClickListener {
	final EdiConfMdActivity activity;

	MdSearchCancelListener(EdiConfMdActivity paramActivity) {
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
	public final void onClick(
			DialogInterface paramDialog, int paramInt) {
		try {
			// The search click listener writes false here to keep the dialog open after a rejected
			// range. Writing true back lets cancel() close it; if the field lookup fails, the
			// error is only logged and cancel() still runs.
			Field showingField = paramDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			showingField.setAccessible(true);
			showingField.set(paramDialog, Boolean.valueOf(true));
		} catch (Exception e) {
			Log.e("dialog field - cancel", "" + e.getMessage());
		}

		paramDialog.cancel();
	}
}
