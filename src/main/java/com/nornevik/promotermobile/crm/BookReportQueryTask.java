/*
 * Runs the booking sales report query off the UI thread. onPreExecute puts up a progress dialog,
 * doInBackground calls CrmCustomerApi.listBookSales, and onPostExecute removes the dialog and then
 * either toasts the error text or passes the result to the activity's paintLayout. The progress
 * dialog is held on the activity, so each step clears it there.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;

/**
 * 预约销售报表查询
 *
 */
final class BookReportQueryTask extends AsyncTask<CRMBookSale, Object, Object> {

	/**
	 * CRM客户预约销售记录查询Activity
	 */
	private final CRMBookReportActivity activity;
	
	private BookReportQueryTask (CRMBookReportActivity activity) {
		this.activity = activity;
	}
	
	BookReportQueryTask (CRMBookReportActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute () {
		// An earlier progress dialog is dismissed first so that repeated queries don't stack
		// spinners.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询信息...", true);
	}
	
	@Override
	protected final Object doInBackground (CRMBookSale... params) {
		CRMBookSale crmBookSale = params[0];
		
		return new CrmCustomerApi(this.activity.getApplicationContext()).listBookSales(crmBookSale);
	}
	
	@Override
	protected final void onPostExecute (Object result) {
		final Message msg = (Message)result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// A what of 1000 marks success with a CRMRegionResult in obj; any other code carries a
		// String message.
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
		} else {
			// 绘制界面
			this.activity.paintLayout((CRMRegionResult)msg.obj);
			
			msg.recycle();
		}
	}

}
