/*
 * Sends the defect record held by DefectEnterActivity to the server through SampleService2 on a
 * background thread, with a modal progress dialog shown meanwhile. A Message with what 1000 sets
 * RESULT_OK with SAVE_TYPE SERVER and finishes the activity. Any other code is shown as a long
 * toast and the user stays on the form.
 */
package com.nornevik.promotermobile.sample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DefectServerSaveTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		enterActivity.progressDialog = ProgressDialog.show(enterActivity, "", "正在保存数据到服务器...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		// Clears the mobile registration date on the activity's own record before sending, so the
		// change is still there if the save fails and the user retries.
		enterActivity.warehouse.setMobileRegistDate("");
		SampleService2 defectService = new SampleService2(enterActivity.getApplicationContext());
		return defectService.saveDefectToServer(enterActivity.warehouse);
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		Message msg = (Message) obj;
		if(enterActivity.progressDialog!=null){
			enterActivity.progressDialog.dismiss();
			enterActivity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(enterActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		    		
		}else{
		   Toast.makeText(enterActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
		   msg.recycle();
		   
		   Intent intent = new Intent();
		   intent.putExtra("SAVE_TYPE", "SERVER");
		   enterActivity.setResult(Activity.RESULT_OK, intent);
           enterActivity.finish();
           System.gc();
		    
		}
	}
	
	
	DefectServerSaveTask(DefectEnterActivity _parent){
		enterActivity = _parent;
	}	
		
	final DefectEnterActivity enterActivity;
}
