/*
 * Displays images on the UI thread. ImageLoadThread posts a Message whose obj is the decoded
 * Drawable, or null if loading failed, and this handler draws it into the activity's photoView.
 * Images taller than imageHeight or wider than imageWidth first go through
 * ImageUtils.scaleAndCrop; smaller ones are shown unchanged.
 */
package com.nornevik.promotermobile.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornevik.promotermobile.util.ImageUtils;

/**
 * 图片显示处理
 */
final class ImageHandler extends Handler {

    /**
     * constructors
     */
    ImageHandler(MarketPromotionInfoActivity context) {
        super();
        this.activity = context;
    }

    /**
     * Context
     */
    final private MarketPromotionInfoActivity activity;

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message message) {
        // A null Drawable, or a photoView that no longer exists, leaves the view untouched.
        Drawable currentDrawable = (Drawable) message.obj;
        if (activity.photoView != null && currentDrawable != null) {
            Bitmap current = ((BitmapDrawable) currentDrawable).getBitmap();
            // Scale & Crop
            if (current.getHeight() > activity.imageHeight || current.getWidth() > activity.imageWidth) {
                // Exceeding either bound triggers scaling. Example: with imageWidth 300 and
                // imageHeight 200, a 400x150 bitmap is scaled and cropped because its width
                // exceeds 300, while a 300x200 bitmap is shown as is.
                current = ImageUtils.scaleAndCrop(current, activity.imageWidth, activity.imageHeight);
                activity.photoView.setImageBitmap(current);
            } else {
                activity.photoView.setImageBitmap(current);
            }
        }
    }
}
