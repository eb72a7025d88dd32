/*
 * Loads a rebate's details in the background. onPreExecute puts a cancelable progress dialog on
 * RebateInfoActivity, and doInBackground runs ChannelApi.fetchRebateInfo. onPostExecute clears the
 * dialog, then toasts the error text for what 9000 or 9040 or passes the result to buildLayouts.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.RebateInfoForm;
import com.nornevik.promotermobile.chnl.result.RebateInfoResult;

 final class RebateInfoTask extends AsyncTask {
	 final RebateInfoActivity activity;
	 
	 @Override
	 protected final Object doInBackground(Object... params) {
		 // The cast needs params to be a real RebateInfoForm[], so execute must get such an array
		 // rather than a single form; only element 0 is used.
		 RebateInfoForm form = ((RebateInfoForm[])params)[0];
		 ChannelApi api = new ChannelApi(this.activity.getApplicationContext());
		 return api.fetchRebateInfo(form);
	 }
	 
	 @Override
	 protected final void onPostExecute(Object result) {
		Message message = (Message)result;
	    if(this.activity.progressDialog != null) {
	    	this.activity.progressDialog.dismiss();
	    	this.activity.progressDialog = null;
	    }
	    
		if(message.what == 9000 || message.what == 9040) {
			Toast.makeText(this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
	    } else {
	    	RebateInfoActivity.buildLayouts(this.activity, (RebateInfoResult)message.obj);
	    	// The Message is recycled only on success, after buildLayouts has taken its result.
	    	message.recycle();
	    }
	 }
	 
	 private RebateInfoTask(RebateInfoActivity activity) {
		 super();
		 this.activity = activity;
	 }

	 RebateInfoTask(RebateInfoActivity activity, byte marker) {
		 this(activity);
	 }
	 
	 @Override
	 protected final void onPreExecute() {
		 this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求数据...", true);
		 this.activity.progressDialog.setCancelable(true);
		 this.activity.progressDialog.setCanceledOnTouchOutside(false);
		 this.activity.progressDialog.setOnCancelListener(new RebateInfoCancelListener(this));
  }
}
