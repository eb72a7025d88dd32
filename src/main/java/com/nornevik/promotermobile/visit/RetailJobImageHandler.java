/*
 * Places a loaded image into its view on the handler's looper thread, scaling and cropping any
 * bitmap taller or wider than the activity's default size.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nornevik.promotermobile.util.ImageUtils;

/**
 * Receives the view and the Drawable posted by RetailJobImageLoadThread, the Drawable null when
 * loading failed, and shows it in that view.
 */
final class RetailJobImageHandler extends Handler
{

    RetailJobImageHandler(RetailJobDetailActivity retailJobDetailActivity)
    {
        activity = retailJobDetailActivity;
    }

    public final void handleMessage(Message message)
    {
        // Index 0 holds the view and index 1 the Drawable; a null in either leaves the view as it
        // was.
        ImageView view = (ImageView) ((Object[]) message.obj)[0];
        Drawable drawable = (Drawable) ((Object[]) message.obj)[1];
        if (view != null && drawable != null)
        {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // With a default of 200 by 150, a 400 by 150 bitmap is too wide and goes through
            // scaleAndCrop, while a 200 by 150 bitmap is set unchanged.
            if (bitmap.getHeight() > activity.defaultHeight || bitmap.getWidth() > activity.defaultWidth)
            {
                Bitmap scaledBitmap = ImageUtils.scaleAndCrop(bitmap, activity.defaultWidth, activity.defaultHeight);
                view.setImageBitmap(scaledBitmap);
                return;
            } else
            {
                view.setImageBitmap(bitmap);
                return;
            }
        } else
        {
            return;
        }
    }

    final RetailJobDetailActivity activity;
}
