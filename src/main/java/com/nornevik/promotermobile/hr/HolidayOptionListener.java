/*
 * Routes a two-item dialog choice: item 0 captures a photo and item 1 picks one from the gallery,
 * both with the stored value; other indexes do nothing.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;

final class HolidayOptionListener implements DialogInterface.OnClickListener {
	final HolidayApplyActivity activity;
	private final String value;

	HolidayOptionListener(HolidayApplyActivity paramActivity, String paramString) {
		this.activity = paramActivity;
		this.value = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (paramInt == 0)
			this.activity.capturePhoto(this.value);
		else if (paramInt == 1)
			this.activity.pickPhotoFromGallery(this.value);
	}
}
