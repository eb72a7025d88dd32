/*
 * Runs the customer purchase query in the background. It shows a progress dialog, calls
 * CrmCustomerApi.listCustBuys with the activity's date range and paging fields, then closes the
 * dialog and either toasts the error or hands the result to paintLayout.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 顾客消费记录查询
 *
 */
final class CustBuyQueryTask extends AsyncTask<String, Object, Object> {

	/**
	 * CRM顾客消费记录查询界面
	 */
	private final CRMCustBuyListActivity activity;
	
	private CustBuyQueryTask (CRMCustBuyListActivity activity) {
		this.activity = activity;
	}
	
	CustBuyQueryTask (CRMCustBuyListActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询顾客信息...", true);
	}
	
	@Override
	protected final Object doInBackground (String... params) {
		// set search performed
		this.activity.searchActive = true;
		
		return new CrmCustomerApi(this.activity.getApplicationContext()).listCustBuys(this.activity.fromDate, this.activity.toDate, this.activity.pageNo, this.activity.pageSize);
	}
	
	@Override
	protected final void onPostExecute (Object result) {
		final Message msg = (Message)result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Code 1000 means success; any other code carries a String message in obj, which is shown
		// as a long toast.
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
		} else {
			// 绘制界面
			this.activity.paintLayout(msg.obj);
			
			msg.recycle();
		}
	}

}
