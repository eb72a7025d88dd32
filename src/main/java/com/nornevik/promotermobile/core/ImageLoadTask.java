/*
 * Loads an image from an http(s) URL or a local file path off the main thread, then fits it
 * centered on the screen in the owning activity's image view. onPreExecute shows the progress
 * views, doInBackground delegates to loadImage, which wraps the drawable and a status code in a
 * Message, and onPostExecute either toasts and finishes the activity or sizes the view and sets
 * its image matrix. The activity's fields carry all shared state: the URL in, the intrinsic image
 * size out.
 */
package com.nornevik.promotermobile.core;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.util.ImageUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// 用于加载图片的后台异步任务
final class ImageLoadTask extends AsyncTask {
	final ImageViewActivity activity;

	ImageLoadTask(ImageViewActivity activity) {
		this.activity = activity;
	}
	
	// 异步操作，图片下载
	@Override
	protected final Object doInBackground(Object ... params) {
		return loadImage();
	}

	// 在主线程执行，准备下载
	@Override
	protected final void onPreExecute() {
		activity.progressContainer.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.closeContainer.setVisibility(View.GONE);
	}

	// 主线程执行，图片下载完成
	@Override
	protected final void onPostExecute(Object result) {
		// The cast holds because doInBackground returns only the Message built by loadImage.
		Message message = (Message) result;
		activity.progressContainer.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);

		// Every code other than 1000, including the 9000 that loadImage sets on failure, closes
		// the viewer.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
			
			activity.finish();
			return;
		}
		// 转换成主线程使用的Drawable对象
		Drawable drawable = (Drawable) message.obj;
		// loadImage reports a null drawable with a failure code, so this return is not expected
		// to run.
		if (drawable == null) return;
		
		// 屏幕的宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        float newWidth = d.getWidth();
        float newHeight = d.getHeight();
        
        // 图片原尺寸 
		activity.imageWidth = drawable.getIntrinsicWidth();
		activity.imageHeight = drawable.getIntrinsicHeight();
		
		activity.imageView.setImageDrawable(drawable);
		activity.imageView.setLayoutParams(new FrameLayout.LayoutParams((int) newWidth, (int) newHeight));
        
        // 在屏幕范围内按照比例缩放图片的实际宽高. The drawable's size is density-independent (a
        // stream-decoded drawable has no resources), so it is fitted to the screen divided by the
        // scaledDensity that multiplies it below.
        int[] scale = ImageUtils.computeScaledSize(activity.imageWidth, activity.imageHeight,
        		(int) (newWidth / activity.getResources().getDisplayMetrics().scaledDensity),
        		(int) (newHeight / activity.getResources().getDisplayMetrics().scaledDensity));
        Matrix curMatrix = activity.imageView.getImageMatrix();

        // 调整图片居中显示
		if (curMatrix != null) {
			// The fitted size was computed in density-independent units, so it is converted back
			// to pixels here.
			scale[0] = (int) (scale[0] * activity.getResources().getDisplayMetrics().scaledDensity);
			scale[1] = (int) (scale[1] * activity.getResources().getDisplayMetrics().scaledDensity);
			// The matrix maps intrinsic size to fitted pixels; a 400-pixel-wide image fitted to
			// 1080 pixels gets an x factor of 2.7.
			curMatrix.postScale(((float) scale[0]) / activity.imageWidth, ((float) scale[1]) / activity.imageHeight);
			// The translation centers the image: on a 1080x1920 screen, an image fitted to
			// 1080x810 is shifted by (0, 555).
			curMatrix.postTranslate((newWidth - scale[0]) / 2, (newHeight - scale[1]) / 2);
			activity.imageView.setImageMatrix(curMatrix);
		}
		
		activity.closeContainer.setVisibility(View.VISIBLE);
	}
	
	// 调用Drawable.createFromStream加载图片
	private Message loadImage() {
		Message message = new Message();
		Drawable drawable = null;
		InputStream in = null;
		
		try {
			// Lowercasing first means both http and https URLs take the network branch;
			// backslashes are turned into slashes for the URL.
			if (activity.imageUrl.toLowerCase().startsWith("http")) {
				in = HttpHelper.target(activity.imageUrl.replace("\\", "/")).openStream();
			} else {
				in = new FileInputStream(activity.imageUrl);
			}
			drawable = Drawable.createFromStream(in, "image.png");
		} catch (IOException e) {
			Log.e("loadImage " + activity.imageUrl, e.getMessage());
			message.what = 9000;
			return message;
		} finally {
			// The stream is closed on both the success and the IOException path.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("loadImage " + activity.imageUrl, "close failed");
				}
			}
		}
		// createFromStream yields null when the data cannot be decoded, which is reported as
		// failure.
		message.what = drawable != null ? 1000 : 9000;
		message.obj = drawable;
		return message;
	}
}
