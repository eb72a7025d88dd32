/*
 * Receives a Drawable posted to the activity's handler and shows it in the hardware picture view,
 * cropping it down with ImageUtils.scaleAndCrop when it is larger than the activity's default
 * size.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornevik.promotermobile.util.ImageUtils;

final class RetailJobImageHandler extends Handler
{

    RetailJobImageHandler(RetailJobDetailActivity retailJobDetailActivity)
    {
        activity = retailJobDetailActivity;
    }

    public final void handleMessage(Message message)
    {
        // A null obj, as RetailJobImageLoadThread sends after a failed read, is ignored, as is a
        // missing picture view.
        Drawable drawable = (Drawable) message.obj;
        if (activity.hardwarePictureView != null && drawable != null)
        {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Either side being too large triggers scaling; e.g. with a 300x300 default, a 400x200
            // bitmap is cropped to fit while a 200x200 one is shown unchanged.
            if (bitmap.getHeight() > activity.defaultHeight || bitmap.getWidth() > activity.defaultWidth)
            {
                Bitmap scaledBitmap = ImageUtils.scaleAndCrop(bitmap, activity.defaultWidth, activity.defaultHeight);
                activity.hardwarePictureView.setImageBitmap(scaledBitmap);
                return;
            } else
            {
                activity.hardwarePictureView.setImageBitmap(bitmap);
                return;
            }
        } else
        {
            return;
        }
    }

    final RetailJobDetailActivity activity;
}
