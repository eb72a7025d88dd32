/*
 * Runs on the handler's thread and shows the Drawable posted by FieldJobDetailImageLoader in the
 * activity's shopPhotoView. A null drawable from a failed load, or a missing view, changes
 * nothing.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornevik.promotermobile.util.ImageUtils;

final class FieldJobDetailImageHandler extends Handler {

	/** 宿主activity */
	private final VisitFieldJobDetailActivity activity;

	FieldJobDetailImageHandler(VisitFieldJobDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Drawable drawable = (Drawable) msg.obj;
		if (activity.shopPhotoView != null && drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// 调整bitmap成固定大小
			if (bitmap.getHeight() > activity.imageHeight || bitmap.getWidth() > activity.imageWidth) {
				bitmap = ImageUtils.scaleAndCrop(bitmap, activity.imageWidth, activity.imageHeight);
			}
			activity.shopPhotoView.setImageBitmap(bitmap);
		}
	}

}
