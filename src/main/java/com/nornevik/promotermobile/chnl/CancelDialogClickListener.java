/*
 * Closes a dialog from a button press by forcing its showing flag back on and then cancelling it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final RebateListActivity activity;
	
	CancelDialogClickListener(RebateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The flag is declared on the dialog's superclass, not its own class. Any reflection
			// failure is only printed and leaves the dialog open.
			Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			// restore the dialog's showing flag so that cancel() really closes it
			showingField.setAccessible(true);
			showingField.set(dialog, Boolean.valueOf(true));
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
