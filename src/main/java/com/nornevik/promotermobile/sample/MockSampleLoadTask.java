/*
 * Loads one page of mock samples for MockSampleActivity on a background thread, with a progress
 * dialog shown on the UI thread around it. The Message from MockSampleService.queryMockSamples is
 * painted into the activity when its code is 1000; otherwise its text is shown as a toast.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.MockSampleMobileForm;

final class MockSampleLoadTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		mockSampleActivity.progressDialog = ProgressDialog.show(mockSampleActivity, "", "正在请求数据...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		// Expects an Integer[] whose first element is the page number.
		int pageNo = ((Integer[])obj)[0];
		MockSampleMobileForm form = new MockSampleMobileForm();
		form.setShopId(mockSampleActivity.shopId + "");
		form.setCurrent(pageNo);
		form.setRows(mockSampleActivity.dialogId);
		
		MockSampleService mockSampleService = new MockSampleService(mockSampleActivity.getApplicationContext());
		return mockSampleService.queryMockSamples(form);
		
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
		   mockSampleActivity.paintLayout(msg.obj);
		   // The Message is recycled only on the painted path, after its payload has been handed
		   // to the activity.
		   msg.recycle();
		}
	}
	
	
	
	MockSampleLoadTask(MockSampleActivity mocksampleActivity){
		this.mockSampleActivity	 = mocksampleActivity;
	}
		
	final MockSampleActivity mockSampleActivity;
}
