/*
 * Runs the customer search in the background. After a progress dialog appears, doInBackground
 * marks the activity as having searched and calls CrmCustomerApi.listCustomers with the given
 * Customer. onPostExecute then closes the dialog and either toasts the error or passes the result
 * to paintLayout.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

/**
 * 查询客户
 *
 */
final class CustomerQueryTask extends AsyncTask<Customer, Object, Object> {

	/**
	 * CRM客户查询预约销售登记Activity
	 */
	private final CRMBookSaleActivity activity;
	
	private CustomerQueryTask (CRMBookSaleActivity activity) {
		this.activity = activity;
	}
	
	CustomerQueryTask (CRMBookSaleActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询顾客信息...", true);
	}
	
	@Override
	protected final Object doInBackground (Customer... params) {
		// set search performed
		this.activity.searchPerformed = true;
		
		// Only the first Customer passed to execute is used.
		Customer customer = params[0];
		
		return new CrmCustomerApi(this.activity.getApplicationContext()).listCustomers(customer);
	}
	
	@Override
	protected final void onPostExecute (Object result) {
		final Message msg = (Message)result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// 1000 is the success code; on any other code obj holds the String error text.
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
		} else {
			// 绘制界面
			this.activity.paintLayout(msg.obj);
		}
	}

}
