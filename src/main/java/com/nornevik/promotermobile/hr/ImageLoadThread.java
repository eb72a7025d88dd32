/*
 * Loads one image on its own thread and posts it as a Drawable to the education activity's
 * handler, which receives it on the handler's thread. The message is always sent, with a null
 * drawable when the load failed.
 */
package com.nornevik.promotermobile.hr;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ImageLoadThread extends Thread {
	
	private final String imagePath;
	final EducationActivity activity;
	
	ImageLoadThread(final EducationActivity educationActivity, String imagePath) {
		this.activity = educationActivity;
		this.imagePath = imagePath;
	}

	@Override
	public final void run() {
		Drawable drawable = null;
		InputStream in = null;
		try {
			// A path starting with "http" in any case, including "https", is opened as a URL;
			// anything else is opened as a local file path.
			if (this.imagePath.toLowerCase().startsWith("http")) {
				in = new URL(this.imagePath).openStream();
			} else {
				in = new FileInputStream(this.imagePath);
			}
			drawable = Drawable.createFromStream(in, "image.png");
		} catch (IOException e) {
			// On a read failure drawable stays null, so the handler must cope with a null obj.
			Log.e("loadImage " + this.imagePath, e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("loadImage " + this.imagePath, e.getMessage());
				}
			}
		}
		// obtainMessage ties the message to the activity's handler, so the drawable crosses to
		// that handler's thread.
		Message message = this.activity.handler.obtainMessage();
		message.obj = drawable;
		this.activity.handler.sendMessage(message);
	}
}
