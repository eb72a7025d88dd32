/*
 * Handles a dialog button by restarting the activity's search at page 1 and then closing the
 * dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class KeepDialogClickListener implements DialogInterface.OnClickListener {
	final RebateListActivity activity;
	
	KeepDialogClickListener(RebateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The field lookup runs first, so if it fails the search is skipped. Every exception
			// here is swallowed without closing the dialog.
			Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			this.activity.pageNo = 1;
			this.activity.search();
			// restore the dialog's showing flag so that dismiss() really closes it
			showingField.setAccessible(true);
			showingField.set(dialog, Boolean.valueOf(true));
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
}
