/*
 * Closes a PsiActivity dialog from a button by setting its showing flag back to true and then
 * cancelling it.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowingResetClickListener implements DialogInterface.OnClickListener{
	final PsiActivity activity;
	ShowingResetClickListener(PsiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Restore the dialog's showing flag so that cancel() really closes it
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			// Any reflection failure is caught and printed, and cancel() is then skipped.
			field.setAccessible(true);
			field.set(dialog, true);
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
