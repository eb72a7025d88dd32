package com.nornevik.promotermobile.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nornevik.promotermobile.util.ImageUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows downloaded photos on the ImageViews sharing the same key, shrinking oversized ones.
 */
final class PhotoImageHandler extends Handler {
	
	final ShopPhotoActivity activity;
	
	PhotoImageHandler(ShopPhotoActivity shopPhotoActivity) {
		this.activity = shopPhotoActivity;
	}

    public final void handleMessage(Message message)
    {
        HashMap hashmap = (HashMap)message.obj;
        for(Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            Drawable drawable = (Drawable)hashmap.get(s);
            ImageView imageview = (ImageView)activity.imageViews.get(s);
            // The loop stops at the first key lacking a view or drawable; later entries are not
            // applied.
            if(imageview == null || drawable == null)
                break;
            // Assumes every drawable is a BitmapDrawable; any other type fails the cast.
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // Larger than the slot in either dimension triggers scaleAndCrop to imageWidth x
            // imageHeight.
            if(bitmap.getHeight() > activity.imageHeight || bitmap.getWidth() > activity.imageWidth)
            {
                bitmap = ImageUtils.scaleAndCrop(bitmap, activity.imageWidth, activity.imageHeight);
                imageview.setImageBitmap(bitmap);
            } else
            {
                imageview.setImageBitmap(bitmap);
            }
            // Stores the bitmap actually displayed, scaled or not.
            activity.photoBitmaps.put(s, bitmap);
        }
    }
}
