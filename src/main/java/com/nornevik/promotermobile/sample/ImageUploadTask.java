/*
 * Uploads sample images on a background thread through the activity's shared sampleStore and
 * reports the outcome on the UI thread. onPreExecute stores a progress dialog in the activity's
 * progressDialog field, and onPostExecute dismisses it before it reads the android Message that
 * saveSampleImage returns. On success, the model code and attachment path go into the activity's
 * photoPaths map, which PhotoOptionClickListener later reads to show the image.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.SampleResults;

import java.util.List;

final class ImageUploadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... parameters) {
        // The cast needs execute to receive a List[] rather than a bare List, and only element 0
        // is used.
        List models = (List) ((List[]) parameters)[0];
        SampleService2 store = activity.sampleStore;
        return store.saveSampleImage(models);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message message = (Message) result;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Only 1000 carries a SampleResults in obj. Any other code carries an error String.
        if (message.what != 1000) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        } else {
            SampleResults pictureResult = (SampleResults) message.obj;
            activity.photoPaths.put(pictureResult.getModelCD(),
                    pictureResult.getAtchFilePath());
            Toast.makeText(activity, "图片上传成功", Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器上传图片...",
                true);
    }

    ImageUploadTask(SampleActivity activity) {
        super();
        this.activity = activity;
    }

    final SampleActivity activity;
}
