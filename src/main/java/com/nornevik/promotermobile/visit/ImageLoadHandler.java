/*
 * Receives images loaded off the main thread and shows each one in the promotion image view keyed
 * by the message's what value, shrinking oversized bitmaps to the activity's photo size.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nornevik.promotermobile.util.ImageUtils;

final class ImageLoadHandler extends Handler {
	private final TerminalInfoCollectActivity activity;

	ImageLoadHandler(TerminalInfoCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// obj is null when loading failed, and a non-null drawable is cast to BitmapDrawable
		// below.
		Drawable imgDrawable = (Drawable) msg.obj;
		ImageView imageView = null;
		if (this.activity.imageViews.containsKey("PROMOTION_" + msg.what))
			imageView = this.activity.imageViews.get("PROMOTION_"
					+ msg.what);
		if (imageView != null && imgDrawable != null) {
			// 设置图片
			Bitmap bitmap = ((BitmapDrawable) imgDrawable).getBitmap();
			// The bitmap is scaled only when either side exceeds the photo bounds; smaller bitmaps
			// are shown as they are.
			if (bitmap.getHeight() <= this.activity.photoHeight && bitmap.getWidth() <= this.activity.photoWidth)
				imageView.setImageBitmap(bitmap);
			else
				imageView.setImageBitmap(ImageUtils.scaleAndCrop(bitmap, this.activity.photoWidth,
						this.activity.photoHeight));
		}
	}
}
