/*
 * Loads one image on a background thread and passes it to the detail activity's handler. run opens
 * either a network stream or a local file and decodes it into a Drawable. It then closes the
 * stream and posts the result as message.obj, so the handler's thread receives it.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** 加载本地或网络图片的线程 */
final class FieldJobDetailImageLoader extends Thread {

	/** 宿主activity */
	private final VisitFieldJobDetailActivity activity;
	/** 图片来源地址 */
	private final String url;

	FieldJobDetailImageLoader(VisitFieldJobDetailActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		Drawable drawable = null;
		InputStream in = null;
		try {
			// An address starting with http in any letter case, including https, is fetched over
			// the network. Anything else is treated as a file path.
			if (url.toLowerCase().startsWith("http")) {
				in = new URL(url).openStream();
				drawable = Drawable.createFromStream(in, "image.png");
			} else {
				in = new FileInputStream(url);
				drawable = Drawable.createFromStream(in, "image.png");
			}
		} catch (IOException e) {
			// A failure is only logged. The drawable stays null and is still sent below, so the
			// receiver must handle null.
			Log.e("loadImage " + url, e.getMessage());
		} finally {
			// in is still null if opening the stream threw.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		Message message = activity.handler.obtainMessage();
		message.obj = drawable;
		activity.handler.sendMessage(message);
	}

}
