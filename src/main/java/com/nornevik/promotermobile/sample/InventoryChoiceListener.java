/*
 * Item handler for a two-entry choice dialog: index 0 opens the camera, 1 opens the gallery, and
 * any other index does nothing.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class InventoryChoiceListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) { // 打开相机
			activity.openCamera();
		} else if (which == 1) { // 打开图库
			activity.openGallery();
		}
	}

	InventoryChoiceListener(AssetsSampleInventoryActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleInventoryActivity activity;
}
