/*
 * Handles the three-item photo dialog for the one slot named by photoKey: item 0 opens the camera,
 * item 1 opens the gallery, item 2 marks the slot as a copy, and any other index does nothing.
 */
package com.nornevik.promotermobile.shop;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.nornevik.promotermobile.R;

final class PhotoDialogListener implements DialogInterface.OnClickListener {
	final ShopPhotoActivity activity;

	private final String photoKey;

	PhotoDialogListener(ShopPhotoActivity shopPhotoActivity, String string) {
		this.activity = shopPhotoActivity;
		this.photoKey = string;
	}

    public final void onClick(DialogInterface dialog, int i)
    {
        if(i == 0)
        	activity.startCamera(photoKey);
        else if(i == 1)
        	activity.pickFromGallery(photoKey);
        else if(i == 2)
        {
            // Copy stores no file; it only shows the copy_last image and records "COPY" as the
            // slot's type in photoTypeArray, which PhotoUploadTask sends.
            ImageView imageview = (ImageView)activity.photoImviews.get(photoKey);
            imageview.setImageResource(R.drawable.copy_last);
            activity.photoTypeArray.put(photoKey, "COPY");
        }
    }
}
