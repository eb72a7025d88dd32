/*
 * Acts on a pick from a photo options list for one model. Item 0 takes a picture and item 1 picks
 * a stored photo, both given photoPath, while item 2 opens ImageViewActivity on that model's
 * uploaded image. Any other index does nothing.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.core.ImageViewActivity;

final class PhotoOptionClickListener implements DialogInterface.OnClickListener {
    PhotoOptionClickListener(SampleActivity activity, String photoPath,
            String code) {
        this.activity = activity;
        this.photoPath = photoPath;
        this.modelCode = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.takePicture(photoPath);
        } else if (which == 1) {
            activity.pickPhoto(photoPath);
        } else if (which == 2) {
            // ImageUploadTask fills photoPaths after a successful upload, keyed by model code.
            String url = activity.photoPaths.get(modelCode);
            Intent imageIntent = new Intent();
            imageIntent.setClass(activity.getApplicationContext(),
                    ImageViewActivity.class);
            imageIntent.putExtra("method", "loadIMG");
            imageIntent.putExtra("url", activity.organizeImageUrl(url));
            activity.startActivity(imageIntent);
        }
    }

    final SampleActivity activity;
    private final String photoPath;
    private final String modelCode;
}
