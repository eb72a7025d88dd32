package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

/**
 * 照片来源选择监听器: item 0 takes a photo with the camera, item 1 picks one from the gallery.
 */
final class PickSourceListener implements DialogInterface.OnClickListener {

	final ChannelSalesInputActivity activity;

	PickSourceListener(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.launchCamera();
		} else if (which == 1) {
			activity.pickPhotoFromGallery();
		}
	}
}
