/*
 * Runs on the handler's thread and places images produced by FieldJobImageLoader into the
 * activity's views. Each message carries a map with the decoded drawable under "obj" and the view
 * key under "index". The key selects the target in activity.imageViews.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nornevik.promotermobile.util.ImageUtils;

import java.util.HashMap;

final class FieldJobImageHandler extends Handler {

	/** 宿主activity */
	private final VisitFieldJobActivity activity;

	FieldJobImageHandler(VisitFieldJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

		Drawable drawable = (Drawable) map.get("obj");
		ImageView imgV = null;
		// If the index is unknown or the load failed (null drawable), nothing is changed.
		if (activity.imageViews.containsKey(map.get("index")))
			imgV = activity.imageViews.get(map.get("index"));
		if (imgV != null && drawable != null) {
			// The cast requires the loader to have produced a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// 调整bitmap成固定大小
			if (bitmap.getHeight() > activity.imageHeight || bitmap.getWidth() > activity.imageWidth) {
				// Only images larger than the limit in either dimension are changed. For example,
				// with limits 400x300, an 800x600 bitmap goes through scaleAndCrop, while a
				// 300x200 bitmap is shown unchanged.
				bitmap = ImageUtils.scaleAndCrop(bitmap, activity.imageWidth, activity.imageHeight);
			}
			imgV.setImageBitmap(bitmap);
		}
	}

}
