/*
 * Sends choice 0 of the dialog to the camera and choice 1 to the gallery; other indexes do
 * nothing.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class RmiInventoryDialogListener implements DialogInterface.OnClickListener {
	private final RmiInventoryActivity activity;

	RmiInventoryDialogListener(final RmiInventoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.openCamera();
		} else if (which == 1) {
			this.activity.openGallery();
		}
	}
}
