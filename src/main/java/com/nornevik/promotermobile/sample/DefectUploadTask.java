/*
 * Uploads locally stored defects through SampleService2 on a background thread, with a modal
 * dialog shown while it runs. When what is 1000, the result text is toasted and a ListDataTask
 * reloads the DefectActivity list. Otherwise only the text is toasted and the list stays as it
 * was.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DefectUploadTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		activity.progressDialog = ProgressDialog.show(activity, "", "正在上传数据，每次上传 5 条...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		SampleService2 defectService = new SampleService2(activity.getApplicationContext());
		return defectService.uploadLocalDefects();
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		Message msg = (Message) obj;
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
		   Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		   msg.recycle();
		   
           // Started after the dialog above is dismissed, so the reload is free to use the shared
           // progressDialog field.
           new ListDataTask(activity).execute(new String[0]);
		}
	}
	
	
	
	
	DefectUploadTask(DefectActivity _parent){
		activity = _parent;
	}
		
	final DefectActivity activity;
}
