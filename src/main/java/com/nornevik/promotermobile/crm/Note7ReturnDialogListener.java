/*
 * Dispatches the image chooser's item index: 0 and 1 hand off to the activity's camera and gallery
 * methods, 2 opens the image viewer, and any other index does nothing.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 选择图片: 0 相机拍摄, 1 手机相册, 2 查看图片
 */
final class Note7ReturnDialogListener implements DialogInterface.OnClickListener {

	private final Note7ReturnActivity activity;

	Note7ReturnDialogListener (Note7ReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.takePhoto();
		} else if (which == 1) {
			this.activity.pickPhotoFromGallery();
		} else if (which == 2) {
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplicationContext(), ImageViewActivity.class);
			// With no image chosen yet, the viewer gets an empty url instead of null.
			intent.putExtra("url", StringUtils.valueOrDefault(this.activity.imagePath, ""));
			this.activity.startActivity(intent);
		}
	}

}
