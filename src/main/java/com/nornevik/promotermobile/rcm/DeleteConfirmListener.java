/*
 * Confirm button handler that runs a LocalDeleteTask for the item id given at construction, then
 * dismisses the dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final String itemId;
	final RCMActivity activity;
	
	DeleteConfirmListener(RCMActivity activity, String itemIdV) {
		this.activity = activity;
		this.itemId = itemIdV;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The id is the task's only argument.
		new LocalDeleteTask(activity).execute(new String[] { itemId });
		dialog.dismiss();
	}
}
