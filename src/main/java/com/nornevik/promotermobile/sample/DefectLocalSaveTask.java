/*
 * Saves the defect record held by DefectEnterActivity through SampleService2 on a background
 * thread, with a modal progress dialog shown while it runs. The background step returns a Message.
 * When its what is 1000, the activity gets RESULT_OK with SAVE_TYPE LOCAL and closes. Any other
 * code is shown as a long toast and the form stays open.
 */
package com.nornevik.promotermobile.sample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DefectLocalSaveTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		// Stored on the activity so onPostExecute can dismiss it; the indeterminate flag means no
		// progress values are posted.
		enterActivity.progressDialog = ProgressDialog.show(enterActivity, "", "正在保存数据...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		SampleService2 defectService = new SampleService2(enterActivity.getApplicationContext());
		return defectService.saveDefectLocally(enterActivity.warehouse);
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		// Relies on saveDefectLocally returning a non-null Message.
		Message msg = (Message) obj;
		if(enterActivity.progressDialog!=null){
			enterActivity.progressDialog.dismiss();
			enterActivity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(enterActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		 		
		}else{
		   Toast.makeText(enterActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
		   // Recycled only after its text has been handed to the toast.
		   msg.recycle();
           
		   Intent intent = new Intent();
		   intent.putExtra("SAVE_TYPE", "LOCAL");
		   enterActivity.setResult(Activity.RESULT_OK, intent);
           enterActivity.finish();
           System.gc(); 
	       
		}
	}
	
	
	
	
	DefectLocalSaveTask(DefectEnterActivity _parent){
		enterActivity = _parent;
	}
		
	final DefectEnterActivity enterActivity;
}
