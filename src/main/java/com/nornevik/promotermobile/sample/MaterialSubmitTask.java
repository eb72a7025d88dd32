/*
 * Submits one material sample through SampleService.saveSample on a background thread, with a
 * modal progress dialog shown meanwhile. When what is 1000, it toasts the result, clears the
 * arrival date and picture path, resets to page 1 and reloads the list with MaterialLoadTask.
 * Otherwise it only toasts the error, so the inputs remain for another try.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.entity.MatlSample;

final class MaterialSubmitTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		materialActivity.progressDialog = ProgressDialog.show(materialActivity, "", "正在提交数据到服务器...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		// Expects a MatlSample[] and sends only its first element.
		MatlSample matlSample = (MatlSample)((MatlSample[])obj)[0];
		// saveSample then overwrites this field with the Base64 content of the file named by
		// getMatlPicturePath.
		matlSample.setMatlPictureFile(materialActivity.matlPicturePath);
		SampleService sampleService = new SampleService(materialActivity.getApplicationContext());
		return sampleService.saveSample(matlSample);
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		Message msg = (Message) obj;
		if(materialActivity.progressDialog!=null){
			materialActivity.progressDialog.dismiss();
			materialActivity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(materialActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
		   Toast.makeText(materialActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		   msg.recycle();
		   
		   materialActivity.arrivalDateText.setText("");
		   materialActivity.matlPicturePath = "";
		   materialActivity.setCurrentPage(1);
		   new MaterialLoadTask(materialActivity).execute(new Integer[]{Integer.valueOf(materialActivity.pageNo)});
		}
	}
	
	
	
	
	MaterialSubmitTask(MaterialActivity materialActivity){
		this.materialActivity	 = materialActivity;
	}
		
	final MaterialActivity materialActivity;
}
