/*
 * Sends an updated arrival count for one mock sample through MockSampleService.updateArrivalCount
 * on a background thread, with a modal progress dialog shown meanwhile. When what is 1000, it
 * toasts the message, empties the count field, resets to page 1 and reloads with
 * MockSampleLoadTask. Any other code only produces a toast, so the typed count stays for another
 * try.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.entity.MockSample;

final class MockSampleSubmitTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		mockSampleActivity.progressDialog = ProgressDialog.show(mockSampleActivity, "", "正在提交数据到服务器...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		MockSample mockSample = (MockSample)((MockSample[])obj)[0];
		MockSampleService mockSampleService = new MockSampleService(mockSampleActivity.getApplicationContext());
		return mockSampleService.updateArrivalCount(mockSample);
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		Message msg = (Message) obj;
		if(mockSampleActivity.progressDialog!=null){
			mockSampleActivity.progressDialog.dismiss();
			mockSampleActivity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(mockSampleActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		    		
		}else{
		   Toast.makeText(mockSampleActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		   msg.recycle();
		   
		   mockSampleActivity.arrivalCountText.setText("");
		   mockSampleActivity.setCurrentPage(1);
		   // Runs after the dialog above is dismissed, so the reload can put its own dialog in the
		   // shared progressDialog field.
		   new MockSampleLoadTask(mockSampleActivity).execute(new Integer[]{Integer.valueOf(mockSampleActivity.pageNo)});
		}
	}
	
	
	
	
	MockSampleSubmitTask(MockSampleActivity mocksampleActivity){
		this.mockSampleActivity	 = mocksampleActivity;
	}
		
	final MockSampleActivity mockSampleActivity;
}
