/*
 * Dialog button handler that closes the dialog and then reloads the education detail in the
 * background.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

import com.nornevik.promotermobile.hr.entity.EducationData;

final class EducationReloadListener implements DialogInterface.OnClickListener {
	final EducationActivity activity;
	
	EducationReloadListener(final EducationActivity educationActivity) {
		this.activity = educationActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		LoadEducationDetailTask task = new LoadEducationDetailTask(this.activity, (byte) 0);
		// The task takes no inputs; the empty array only satisfies execute's varargs.
		task.execute(new EducationData[0]);
	}
}
