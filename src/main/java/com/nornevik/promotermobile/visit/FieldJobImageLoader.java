/*
 * Fetches one image for a specific view on a background thread. run reads from a network address
 * or a local file, decodes a Drawable, and posts it to the activity's handler. The message holds a
 * map pairing the drawable with the view's index, so FieldJobImageHandler can find the right view.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/** 加载本地或网络图片的线程 */
final class FieldJobImageLoader extends Thread {

	/** 宿主activity */
	private final VisitFieldJobActivity activity;
	/** 图片来源地址 */
	private final String url;
	/** 该图片组件的标识 */
	private final String index;

	FieldJobImageLoader(VisitFieldJobActivity activity, final String url, final String index) {
		this.activity = activity;
		this.url = url;
		this.index = index;
	}

	@Override
	public final void run() {
		Drawable drawable = null;
		try {
			InputStream in;
			if (url.toLowerCase().startsWith("http")) {
				in = new URL(url).openStream();
			} else {
				in = new FileInputStream(url);
			}
			// The inner finally closes the stream even if decoding throws. If opening fails, there
			// is no stream to close.
			try {
				drawable = Drawable.createFromStream(in, "image.png");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// The failure is only logged. A null drawable is still sent, so the view keeps its
			// current content.
			Log.e("loadImage " + url, e.getMessage());
		}
		// These keys, "obj" and "index", must match the ones FieldJobImageHandler reads.
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("obj", drawable);
		retMap.put("index", index);
		Message message = activity.handler.obtainMessage();
		message.obj = retMap;
		activity.handler.sendMessage(message);
	}

}
