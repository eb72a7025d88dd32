/*
 * Applies downloaded photos to the activity's image views on the thread that owns this Handler.
 * The message carries a map from key to Drawable. Each key finds its ImageView in
 * activity.photoImviews. The bitmap is shrunk to the photo slot when needed, shown, and stored
 * under the same key in activity.photoBitmapMap, so both maps share keys.
 */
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

final class PhotoImageHandler extends Handler {
	
	final ShopPhotoActivity activity;
	
	PhotoImageHandler(ShopPhotoActivity shopPhotoActivity) {
		this.activity = shopPhotoActivity;
	}

    public final void handleMessage(Message message)
    {
        // message.obj must be a HashMap from String to Drawable, and each value must be a
        // BitmapDrawable, or a cast below throws ClassCastException.
        HashMap hashmap = (HashMap)message.obj;
        for(Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            Drawable drawable = (Drawable)hashmap.get(s);
            ImageView imageview = (ImageView)activity.photoImviews.get(s);
            // Keys lacking a view or drawable are skipped; later entries are still applied.
            if(imageview == null || drawable == null)
                continue;
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // Larger than the slot in either dimension triggers scaleAndCrop to PHOTO_WIDTH x
            // PHOTO_HEIGHT.
            if(bitmap.getHeight() > activity.PHOTO_HEIGHT || bitmap.getWidth() > activity.PHOTO_WIDTH)
            {
                bitmap = ImageUtils.scaleAndCrop(bitmap, activity.PHOTO_WIDTH, activity.PHOTO_HEIGHT);
                imageview.setImageBitmap(bitmap);
            } else
            {
                imageview.setImageBitmap(bitmap);
            }
            // The bitmap stored is the one actually displayed, scaled or not, and it replaces any
            // earlier entry for that key.
            activity.photoBitmapMap.put(s, bitmap);
        }
    }
}
