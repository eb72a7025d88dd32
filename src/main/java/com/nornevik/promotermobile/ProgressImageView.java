/*
 * ImageView that draws a download percentage, and for partial progress an arc, over its image.
 * ImageLoadTask reads the URL, calls setProgress during the download and setFromCache when no
 * download is needed. onDraw draws only the image when the URL is null or empty, when fromCache is
 * set, or when progress is at least 100.
 */
package com.nornevik.promotermobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 带下载进度条的图片控件
 */
public final class ProgressImageView extends ImageView {
	
	private String imageUrl;
	/**
	 * When true, onDraw skips the text and arc whatever the progress.
	 */
	private boolean fromCache = false;
	private int progress = 0;
	private Paint textPaint;
	private Paint arcPaint;
	private int progressColor = Color.BLUE;
	public ProgressImageView(Context context) {
		super(context);
		textPaint = new Paint();
		textPaint.setColor(progressColor);
		textPaint.setTextSize(getResources().getDimension(R.dimen.n_default_textsize));
		
		arcPaint = new Paint();
		arcPaint.setColor(Color.BLUE);
		// An alpha of 90 out of 255 makes the arc translucent over the image.
		arcPaint.setAlpha(90);
		arcPaint.setStrokeWidth(10);
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * 设置下载进度
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		// invalidate schedules onDraw, so the new value is drawn.
		this.invalidate();
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		// defaultString maps null to "", so a null and an empty URL both draw the plain image.
		if ("".equals(StringUtils.defaultString(imageUrl, "")) || this.fromCache) {
			super.onDraw(canvas);
		} else {
			// Progress 0 shows the text "0%" with no arc, before any bytes arrive.
			if (progress == 0) {
				super.onDraw(canvas);
				textPaint.setColor(progressColor);
				Rect rect = new Rect();
				textPaint.getTextBounds(progress + "%", 0, (progress+"%").length(), rect);
				// Centers the text: x moves left by half the text width, and the baseline moves
				// down by half the text height.
				canvas.drawText(progress + "%", this.getWidth()/2-rect.width()/2, this.getHeight()/2+rect.height()/2, textPaint);
			} else if (progress > 0 && progress < 100) {
				super.onDraw(canvas);
				textPaint.setColor(progressColor);
				textPaint.setColor(Color.BLUE);
				Rect rect = new Rect();
				textPaint.getTextBounds(progress + "%", 0, (progress+"%").length(), rect);
				canvas.drawText(progress + "%", this.getWidth()/2-rect.width()/2, this.getHeight()/2+rect.height()/2, textPaint);
				// Integer arithmetic runs before the float conversion: 45 gives 45*360/100 = 162
				// degrees.
				float point = progress * 360 / 100; 
				// The arc is a square half the shorter side: a 300x200 view gives size 100, x 100,
				// y 50.
				int size = 0;
				if (this.getWidth() > this.getHeight())
					size = this.getHeight() / 2;
				else
					size = this.getWidth() / 2;
				float x = (this.getWidth()-size) / 2;
				float y = (this.getHeight()-size) / 2;
				// A start angle of 90 is the bottom of the circle in Android canvas angles, and
				// the arc sweeps clockwise from there.
				canvas.drawArc(new RectF(x, y, x+size, y+size), 90, point, false, arcPaint);
			} else {
				super.onDraw(canvas);
			}
		}
	}
	/**
	 * 返回图片URL
	 */
	public final String getImageUrl() {
		return imageUrl;
	}
	/**
	 * 设置图片URL
	 */
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}
}
