/*
 * Loads one page of material samples for the owning MaterialActivity off the UI thread. A blocking
 * progress dialog is shown first. The background step builds a query form from the activity's
 * shop, page and period and calls SampleService.loadSamples. Back on the UI thread, the returned
 * Message is either painted into the layout or shown as a toast.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.MatlSampleMobileForm;

final class MaterialLoadTask extends AsyncTask {

	@Override
	protected final void onPreExecute(){
		materialActivity.progressDialog = ProgressDialog.show(materialActivity, "", "正在请求数据...", true);
	}
	

	@Override
	protected final Object doInBackground(Object... obj){
		// The first execute argument must be an Integer array whose element 0 is the page number;
		// a plain Object[] would fail this cast.
		int pageNo = ((Integer[])obj)[0];
		MatlSampleMobileForm form = new MatlSampleMobileForm();
		form.setShopId(materialActivity.shopId + "");
		form.setCurrent(pageNo);
		form.setRows(materialActivity.dateDialogId);
		
		// Period defaults to the current yyyy-MM; non-empty calendar text overrides it, and the
		// chosen value is also written back to the activity's yearMonth.
		String selectedYear = DateUtil.now("yyyy-MM");
		if (materialActivity.dayCalendarText != null && !"".equals(materialActivity.dayCalendarText.getText().toString())) {
			selectedYear = materialActivity.dayCalendarText.getText().toString();
		}
		materialActivity.yearMonth = selectedYear;
		form.setPeriod(selectedYear);
		SampleService sampleService = new SampleService(materialActivity.getApplicationContext());
		return sampleService.loadSamples(form);
	}	

	@Override
	protected final void onPostExecute(Object obj){
		Message msg = (Message) obj;
		// The dialog is dismissed and cleared before branching, so it goes away on both the
		// success and the error path.
		if(materialActivity.progressDialog!=null){
			materialActivity.progressDialog.dismiss();
			materialActivity.progressDialog = null;
		}
		
		if(msg.what!=1000){
		   Toast.makeText(materialActivity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
		   materialActivity.paintLayout(msg.obj);
		   msg.recycle();
		}
	}
	
	
	
	MaterialLoadTask(MaterialActivity materialActivity){
		this.materialActivity	 = materialActivity;
	}
		
	final MaterialActivity materialActivity;
}
