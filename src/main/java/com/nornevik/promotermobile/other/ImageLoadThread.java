/*
 * Loads one image off the UI thread and hands it to MarketPromotionInfoActivity through that
 * activity's uiHandler. A path that starts with http in any letter case is read through
 * URL.openStream, and any other path is opened as a local file. Either way the stream is decoded
 * with Drawable.createFromStream and closed in a finally block.
 */
package com.nornevik.promotermobile.other;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片读取线程
 */
final class ImageLoadThread extends Thread {

    /**
     * Context
     */
    final private MarketPromotionInfoActivity activity;

    /**
     * image path or url
     */
    final private String path;

    /**
     * Constructor
     */
    ImageLoadThread(MarketPromotionInfoActivity context, String imageURL) {
        super();
        this.activity = context;
        this.path = imageURL;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        Drawable currentDrawable = null;
        try {

            // The path is lowercased before the test, so a scheme written in capitals such as
            // HTTPS also takes the network branch.
            if (path.toLowerCase().startsWith("http")) {
                URL home = new URL(path);
                InputStream in = home.openStream();
                try {
                    currentDrawable = Drawable.createFromStream(in, "image.png");
                } finally {
                    in.close();
                }
            } else {
                FileInputStream fis = new FileInputStream(path);
                try {
                    currentDrawable = Drawable.createFromStream(fis, "image.png");
                } finally {
                    fis.close();
                }
            }
        } catch (IOException ex) {
            // An IOException is only logged. The message below is still sent, carrying a null
            // Drawable, so the handler must accept a null obj.
            Log.e("loadImage " + path, ex.getMessage());
        }

        Message result = this.activity.uiHandler.obtainMessage();
        result.obj = currentDrawable;
        activity.uiHandler.sendMessage(result);
    }
}
