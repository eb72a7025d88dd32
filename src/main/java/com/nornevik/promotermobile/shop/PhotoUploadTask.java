/*
 * Uploads the queued photos for the current shop and tab off the UI thread, under a progress
 * dialog the user can cancel. The activity's photoTypeArray and photoFileMapArray go to
 * ShopService together. Only on a Message whose what is 1000 are they cleared, along with
 * photoBitmapMap, so after a failure the queue remains for another attempt.
 */
package com.nornevik.promotermobile.shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class PhotoUploadTask extends AsyncTask {
	final ShopPhotoActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
	    ShopService shopService = new ShopService(activity.getApplicationContext());
	    // mCurrentTabId must be dataSource_modelCode, split at the first underscore: "CTV_A_B"
	    // gives "CTV" and "A_B". Without an underscore, substring throws.
	    String dataSource = activity.mCurrentTabId.substring(0, activity.mCurrentTabId.indexOf("_"));
	    String modelCode = activity.mCurrentTabId.substring(activity.mCurrentTabId.indexOf("_") + 1);
	    // Both lists are read here on the background thread while still held by the activity, so
	    // they should stay unchanged until onPostExecute runs.
	    return shopService.uploadShopPhotos(activity.photoTypeArray, activity.photoFileMapArray, activity.shopCode, dataSource, modelCode);
	}

    protected final void onPostExecute(Object obj)
    {
        Message message = (Message)obj;
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), "\u4E0A\u4F20\u5931\u8D25", Toast.LENGTH_LONG).show();
        } else
        {
            activity.photoTypeArray.clear();
            activity.photoFileMapArray.clear();
            activity.photoBitmapMap.clear();
            Toast.makeText(activity.getApplicationContext(), "\u4E0A\u4F20\u6210\u529F", Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

	PhotoUploadTask(ShopPhotoActivity shopPhotoActivity) {
		this.activity = shopPhotoActivity;
	}

    protected final void onPreExecute()
    {
    	activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u5411\u670D\u52A1\u5668\u63D0\u4EA4\u6570\u636E...", true);
    	// Back press can cancel the dialog, but a touch outside cannot. A cancel reaches
    	// PhotoUploadCancelListener.
    	activity.progressDialog.setCancelable(true);
    	activity.progressDialog.setCanceledOnTouchOutside(false);
    	activity.progressDialog.setOnCancelListener(new PhotoUploadCancelListener(this));
    }

}
