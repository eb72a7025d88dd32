/*
 * Picks the image source from the text it was given: text that starts with http in any letter case
 * is opened as a network URL, and anything else is opened as a local file path. Both are decoded
 * with Drawable.createFromStream. The view and the result go back through the activity's handler
 * field as a two-element Object array.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image off the UI thread and always posts a message to the activity's handler, with the
 * view to show it in and the image, null after an IOException.
 */
final class RetailJobImageLoadThread extends Thread
{

    RetailJobImageLoadThread(RetailJobDetailActivity retailJobDetailActivity, ImageView imageView, String s)
    {
        activity = retailJobDetailActivity;
        view = imageView;
        url = s;
    }

    public final void run()
    {
        Drawable drawable = null;
        InputStream stream = null;
        try
        {
            // The lowercase check makes HTTP, Https and https all count as remote.
            if (url.toLowerCase().startsWith("http"))
            {
                URL remoteUrl = new URL(url);
                stream = remoteUrl.openStream();
                drawable = Drawable.createFromStream(stream, "image.png");
            } else
            {
                FileInputStream fileinputstream = new FileInputStream(url);
                stream = fileinputstream;
                drawable = Drawable.createFromStream(fileinputstream, "image.png");
            }
        }
        catch (IOException ioexception)
        {
            Log.e((new StringBuilder("loadImage ")).append(url).toString(), ioexception.getMessage());
        }
        finally
        {
            // The stream is closed whether decoding worked or not, and an error while closing is
            // ignored.
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
        // The message is sent even after a failure, so the receiver gets a null Drawable rather
        // than no message.
        Message message = activity.handler.obtainMessage();
        message.obj = new Object[] { view, drawable };
        activity.handler.sendMessage(message);
    }

    private final String url;
    private final ImageView view;
    final RetailJobDetailActivity activity;
}
