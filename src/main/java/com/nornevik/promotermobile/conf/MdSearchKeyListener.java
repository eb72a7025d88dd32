/*
 * Handles the back key on the search dialog. On the first press, with repeats ignored, it sets the
 * dialog's mShowing field to true by reflection, logs any reflection error, and then cancels the
 * dialog.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class MdSearchKeyListener implements DialogInterface.OnKeyListener {
	final EdiConfMdActivity activity;

	MdSearchKeyListener(EdiConfMdActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public final boolean onKey(DialogInterface paramDialog, int paramInt,
			KeyEvent paramKeyEvent) {
		// A repeat count of 0 skips auto-repeat events from a held
		// key.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
			try {
				Field showingField = paramDialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				showingField.setAccessible(true);
				showingField.set(paramDialog, Boolean.valueOf(true));
			} catch (Exception e) {
				Log.e("dialog field - cancel", "" + e.getMessage());
			}

			paramDialog.cancel();
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}
}
