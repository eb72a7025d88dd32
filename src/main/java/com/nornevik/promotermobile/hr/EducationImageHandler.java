/*
 * Takes a Drawable delivered in a Message and shows it in the activity's image view. If either
 * side is larger than the activity's thumbWidth or thumbHeight, it is scaled and cropped first;
 * otherwise it is shown unchanged.
 */
package com.nornevik.promotermobile.hr;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornevik.promotermobile.util.ImageUtils;

/**
 * 异步加载文件图片Handler
 *
 */
final class EducationImageHandler extends Handler {
	
	final EducationActivity activity;
	
	EducationImageHandler(EducationActivity	activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		//获得图片
		Drawable imgDrawable = (Drawable)msg.obj;
		if(activity.viewImage ==null||imgDrawable == null){
			return;
		}
		//原始图片
		Bitmap image = ((BitmapDrawable) imgDrawable).getBitmap();
		
		//缩放后图片
		Bitmap scaleImage = null;
		// Either side over its limit triggers scaling. For example, a 200x50 image against a
		// 100x100 thumb is scaled because 200 > 100.
		if(image.getHeight() > activity.thumbHeight || image.getWidth() > activity.thumbWidth){
			//超出显示范围，需要缩放
			scaleImage = ImageUtils.scaleAndCrop(image, activity.thumbWidth, activity.thumbHeight);
			activity.viewImage.setImageBitmap(scaleImage);
		} else {
			//不需要修改大小
			activity.viewImage.setImageBitmap(image);
		}
	}
};
