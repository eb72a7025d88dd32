/*
 * Fetches one week's photos for the current shop and tab off the UI thread, under a progress
 * dialog, and hands a successful result to the activity for display. doInBackground saves the week
 * on the activity and derives a data source and model code from mCurrentTabId before calling
 * ShopService. onPostExecute treats a Message whose what is 1000 as success.
 */
package com.nornevik.promotermobile.shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

final class PhotoLoadTask extends AsyncTask {
	final ShopPhotoActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
	    // Only the first parameter, the base week string, is read, so execute needs at least one
	    // String.
	    String as[] = (String[])aobj;
	    PhotoLoadTask photoloadtask = this;
	    photoloadtask.activity.baseWeekStr = as[0];
	    ShopService shopservice = new ShopService(activity.getApplicationContext());
	    String dataSource = activity.mCurrentTabId.substring(0, activity.mCurrentTabId.indexOf("_"));
	    String  modelCode = activity.mCurrentTabId.substring(activity.mCurrentTabId.indexOf("_") + 1);
	    List  categoryList = (Arrays.asList("CTV", "DVD", "HTS", "REF", "WM", "VC", "AC"));
	    // The code is "800" for "COMM" and "700" for any of the seven listed categories: a tab id
	    // of "CTV_X" gives "CTV", so "700". Any other source gives "000".
	    String s = dataSource.equals("COMM") ? "800" : categoryList.contains(dataSource) ? "700" : "000";
	    return shopservice.listImageByWeek(photoloadtask.activity.baseWeekStr, photoloadtask.activity.shopCode, dataSource, modelCode, s);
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
            // On failure message.obj is shown as the toast text, so it must then be a String.
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            // Bitmaps from an earlier load are dropped before the new result is shown.
            activity.photoBitmapMap.clear();
            activity.showPhotoResult(message.obj);
            message.recycle();
        }
    }

	PhotoLoadTask(ShopPhotoActivity shopPhotoActivity) {
		this.activity = shopPhotoActivity;
	}

    protected final void onPreExecute()
    {
    	activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u5411\u670D\u52A1\u5668\u8BF7\u6C42\u6570\u636E...", true);
    }

}
