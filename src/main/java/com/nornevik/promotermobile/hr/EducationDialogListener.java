/*
 * Dismisses the dialog on any button click, whichever button it is, and starts a SaveEducationTask
 * for the activity with an empty EducationData array.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

import com.nornevik.promotermobile.hr.entity.EducationData;

final class EducationDialogListener implements DialogInterface.OnClickListener {
	final EducationActivity activity;

	EducationDialogListener(EducationActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		new SaveEducationTask(this.activity, (byte) 0)
				.execute(new EducationData[0]);
	}
}
