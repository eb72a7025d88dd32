/*
 * Static photo helpers: decode options that halve each dimension, reading the EXIF rotation,
 * rotating a bitmap, fitting a size within bounds, center-crop thumbnails, and stamping the
 * current time onto a copy. Each helper has a one-line alias that only forwards to it, so changing
 * the helper changes the alias too. The degrees returned by readExifRotation can be passed
 * straight to rotateBitmap.
 */
package com.nornevik.promotermobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.IOException;

/**
 * 照片处理工具类
 */
public final class ImageUtils {

	/** 读取照片时的缩小比例, 避免内存不足 */
	public static BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes every second pixel in both directions, so a 4000x3000 photo
		// loads as 2000x1500, a quarter of the memory.
		options.inSampleSize = 2;
		return options;
	}

	public static BitmapFactory.Options decodeOptions() {
		return createDecodeOptions();
	}

	/** 照片EXIF中的旋转角度(0, 90, 180, 270) */
	public static int readExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped; mirrored orientations and NORMAL all fall
			// to 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file or missing EXIF data counts as no rotation, not as an error.
			return 0;
		}
	}

	public static int readOrientation(String path) {
		return readExifRotation(path);
	}

	/** 按角度顺时针旋转 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The rotation is about the origin, and createBitmap sizes the result to the rotated
		// bounds, so 90 degrees turns a 4x3 image into 3x4; filtering is on for smoother edges.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap rotate(int degrees, Bitmap bitmap) {
		return rotateBitmap(degrees, bitmap);
	}

	/**
	 * 保持宽高比放入maxWidth x maxHeight以内的尺寸(不放大), 返回{宽, 高}
	 */
	public static int[] computeScaledSize(int width, int height, int maxWidth, int maxHeight) {
		// For example, 4000x3000 within 800x800 gives scale min(1, min(0.2, 0.267)) = 0.2, which
		// yields {800, 600}; 400x300 gives scale 1 and stays 400x300.
		float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
		// The max(1, ...) keeps a very thin image from rounding to a zero dimension.
		return new int[] { Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)) };
	}

	public static int[] fitSize(int width, int height, int maxWidth, int maxHeight) {
		return computeScaledSize(width, height, maxWidth, maxHeight);
	}

	/** 缩放并居中裁剪为width x height(缩略图) */
	public static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height) {
		// The image is scaled so it covers width x height, then the overflow is cut equally from
		// both sides, so the aspect ratio is kept.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	public static Bitmap createThumbnail(Bitmap bitmap, int width, int height) {
		return scaleAndCrop(bitmap, width, height);
	}

	/** 在照片右下角加上拍摄时间 */
	public static Bitmap addTimestamp(Bitmap bitmap) {
		// Canvas needs a mutable bitmap, so the stamp is drawn on an ARGB_8888 copy and the input
		// is left unchanged.
		Bitmap stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(stamped);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		// The text grows with the photo: height 1000 gives 1000/25 = 40, and anything under 300
		// pixels high uses the minimum of 12.
		paint.setTextSize(Math.max(12, stamped.getHeight() / 25));
		paint.setTextAlign(Paint.Align.RIGHT);
		// With right alignment, the x value is where the text ends, so the stamp sits 10 pixels in
		// from the right and bottom edges.
		canvas.drawText(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"), stamped.getWidth() - 10, stamped.getHeight() - 10, paint);
		return stamped;
	}

	public static Bitmap processPhoto(Bitmap bitmap) {
		return addTimestamp(bitmap);
	}
}
