/*
 * Loads one image on a background thread, from the network when the string starts with "http" and
 * from a local file otherwise, then hands the resulting Drawable to the detail activity through
 * its handler.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class DetailImageLoadThread extends Thread {

	private final VisitRetailJobDetailActivity activity;

	private final String url;

	DetailImageLoadThread(VisitRetailJobDetailActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		Drawable img = null;
		try {
			if (url.toLowerCase().startsWith("http")) {
				try (InputStream in = new URL(url).openStream()) {
					img = Drawable.createFromStream(in, "image.png");
				}
			} else {
				try (InputStream in = new FileInputStream(url)) {
					img = Drawable.createFromStream(in, "image.png");
				}
			}
		} catch (IOException ex) {
			Log.e("loadImage " + url, ex.getMessage());
		}
		// A message is sent even when loading failed, with obj left null, so the handler always
		// gets one reply per thread.
		Message message = activity.handler.obtainMessage();
		message.obj = img;
		activity.handler.sendMessage(message);
	}
}
