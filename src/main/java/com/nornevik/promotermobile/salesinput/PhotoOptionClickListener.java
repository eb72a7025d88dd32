/*
 * Maps the items of a photo choice dialog to actions. Index 0 opens the camera, 1 opens the
 * gallery, and 2 shows the current picture in ImageViewActivity. Any other index does nothing.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.util.StringUtils;

final class PhotoOptionClickListener implements DialogInterface.OnClickListener {

	final SalesInputCancelActivity activity;

	PhotoOptionClickListener(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.openCamera();
		} else if (which == 1) {
			activity.openGallery();
		} else if (which == 2) {
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), ImageViewActivity.class);
			// A null imagePath is passed as an empty url rather than as null.
			intent.putExtra("url", StringUtils.defaultIfNull(activity.imagePath, ""));
			activity.startActivity(intent);
		}

	}
}
