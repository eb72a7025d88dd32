/*
 * Loads one image on a background thread, from the network or a local file, and posts the
 * resulting drawable to the activity's handler with the given what value.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ImageLoadThread extends Thread {
	private final String imageUrl;
	private final int messageWhat;
	private final TerminalInfoCollectActivity activity;

	ImageLoadThread(TerminalInfoCollectActivity activity, final String imageUrl, final int messageWhat) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run() {
		Drawable result = null;
		InputStream in = null;

		try {
			// Matches both http and https in any letter case; any other string is opened as a file
			// path.
			if (imageUrl.toLowerCase().startsWith("http")) {
				in = new URL(imageUrl).openStream();
			} else
				in = new FileInputStream(imageUrl);
			result = Drawable.createFromStream(in, "image.png");
		} catch (IOException e) {
			Log.e("loadImage " + imageUrl, e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		// The message is sent also after an IOException, with a null obj, which the handler skips.
		Message message = this.activity.handler.obtainMessage();
		message.what = messageWhat;
		message.obj = result;
		this.activity.handler.sendMessage(message);
	}
}
