/*
 * Lets the user abandon a photo upload by cancelling the progress dialog that
 * PhotoUploadTask.onPreExecute registers this listener on.
 */
package com.nornevik.promotermobile.shop;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

final class PhotoUploadCancelListener implements DialogInterface.OnCancelListener {

	final PhotoUploadTask uploadTask;
	
	PhotoUploadCancelListener(PhotoUploadTask photoUploadTask) {
		this.uploadTask = photoUploadTask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
        // Acts on activity.qaTask, only while it is RUNNING. After cancel(true), AsyncTask
        // skips onPostExecute.
        if(uploadTask.activity.qaTask != null && uploadTask.activity.qaTask.getStatus() == AsyncTask.Status.RUNNING)
        {
        	Toast.makeText(uploadTask.activity.getApplicationContext(), "\u63D0\u4EA4\u6570\u636E\u64CD\u4F5C\u5DF2\u53D6\u6D88~", Toast.LENGTH_LONG).show();
        	uploadTask.activity.qaTask.cancel(true);
        	// Clearing the reference means a later cancel finds null and does nothing more.
        	uploadTask.activity.qaTask = null;
        }
	}

}
