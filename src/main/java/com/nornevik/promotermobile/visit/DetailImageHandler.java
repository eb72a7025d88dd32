/*
 * Receives a Drawable that DetailImageLoadThread loaded and shows it on the main thread in the
 * detail activity's shop picture view. When either side of the image exceeds the activity's target
 * size, it scales and crops the image first.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornevik.promotermobile.util.ImageUtils;

final class DetailImageHandler extends Handler {

	private final VisitRetailJobDetailActivity activity;

	DetailImageHandler(VisitRetailJobDetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		Drawable img = (Drawable) msg.obj;
		// A null drawable, which is sent when loading failed, or a missing view leaves the picture
		// unchanged.
		if (activity.shopPictureView != null && img != null) {
			// The cast assumes the drawable is backed by a bitmap.
			Bitmap bitmap = ((BitmapDrawable) img).getBitmap();
			// Example: with a 200x150 target, a 300x100 bitmap is too wide, so it goes through
			// scaleAndCrop, while a 200x150 bitmap is shown as it is.
			if (bitmap.getHeight() > activity.imageHeight || bitmap.getWidth() > activity.imageWidth) {
				Bitmap bm = ImageUtils.scaleAndCrop(bitmap, activity.imageWidth, activity.imageHeight);
				activity.shopPictureView.setImageBitmap(bm);
			} else {
				activity.shopPictureView.setImageBitmap(bitmap);
			}
		}
	}
}
