/*
 * Cancels the dialog and discards its input by emptying the arrival date text and resetting the
 * snapshot to null.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class MaterialCancelListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		materialActivity.arrivalDateText.setText("");
		materialActivity.setSnapshot(null);
	}

	MaterialCancelListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
