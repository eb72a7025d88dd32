/*
 * Handles the photo options list by item position. Position 0 takes a photo, 1 picks one from the
 * gallery, and 2 opens ImageViewActivity with the activity's current photo path as the url extra.
 * Any other position does nothing.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 照片处理选项弹出框监听器
 */
final class OptionDialogListener implements DialogInterface.OnClickListener {

	final SRSalesInputActivity activity;

	OptionDialogListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.doTakePhoto();
		} else if (which == 1) {
			activity.doPickPhotoFromGallery();
		} else if (which == 2) {
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					ImageViewActivity.class);
			intent.putExtra("url", StringUtils.valueOrDefault(activity.photoPath, ""));
			activity.startActivity(intent);
		}
	}

}
