/*
 * Saves a Customer in the background through CrmCustomerApi.saveCustomer while a progress dialog
 * is shown. On failure it toasts the error and writes it to errorText, leaving the screen open. On
 * success it returns result code 1000 with an empty imei extra and finishes the activity.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

/**
 * 保存客户
 *
 */
final class IntegralSaveTask extends AsyncTask<Customer, Object, Object> {

	/**
	 * CRM积分兑换奖品查询界面
	 */
	private final CRMIntegralActivity activity;
	
	private IntegralSaveTask (CRMIntegralActivity activity) {
		this.activity = activity;
	}
	
	IntegralSaveTask (CRMIntegralActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在保存信息...", true);
	}
	
	@Override
	protected final Object doInBackground (Customer... params) {
		Customer customer = params[0];
		
		// The three extra arguments are all passed as empty strings.
		return new CrmCustomerApi(this.activity.getApplicationContext()).saveCustomer(customer, "", "", "");
	}
	
	@Override
	protected final void onPostExecute (Object result) {
		final Message msg = (Message)result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Any code other than 1000 means failure, and obj then holds the String error.
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
			
			if (this.activity.errorText != null) {
				this.activity.errorText.setText("" + (String)msg.obj);
			}
		} else {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG);
			toast.show();
			
			msg.recycle();
			
			final Intent intent = new Intent();
	    	intent.putExtra("imei", "");
	    	this.activity.setResult(1000, intent);
	    	this.activity.finish();
		}
	}

}
