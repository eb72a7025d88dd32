/*
 * Cancel-button handler for a dialog on the education screen; clicking only dismisses that dialog
 * and changes no activity state.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

final class EducationCancelListener implements DialogInterface.OnClickListener {
	
	final EducationActivity activity;
	
	EducationCancelListener(final EducationActivity educationActivity) {
		this.activity = educationActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
