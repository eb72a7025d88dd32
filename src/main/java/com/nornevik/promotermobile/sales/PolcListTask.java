/*
 * Runs the main list query off the UI thread. onPreExecute shows a blocking progress dialog on the
 * activity. doInBackground builds a PolcSearchForm from the activity's baseYm, keyword,
 * searchCondition, requestPage and pageSize fields and calls searchPolcList. onPostExecute
 * dismisses the dialog and either toasts the error text or hands the result to paintLayout. Those
 * activity fields must be set before execute is called.
 */
package com.nornevik.promotermobile.sales;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sales.entity.PolcSearchForm;
import com.nornevik.promotermobile.util.DateUtil;

final class PolcListTask extends AsyncTask<Object, Void, Object>{
	final PolcActivity  a;
	
	PolcListTask( PolcActivity activity) {
		a = activity;
	}
	
	/**
	 * The byte argument is ignored and only selects this overload.
	 */
	PolcListTask( PolcActivity activity, byte b) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		a.progressDialog = ProgressDialog.show(a, "", "正在请求保价列表数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		PolcDataClient client = new PolcDataClient(a.getApplicationContext());
		
		PolcSearchForm searchForm = new PolcSearchForm();
		// The edit text holds yyyy-MM, and the server expects yyyyMM.
		searchForm.setBaseYm(DateUtil.convert(a.baseYm, "yyyy-MM", "yyyyMM"));
		searchForm.setProductId(a.keyword);
		searchForm.setItemNo(a.searchCondition);
		
		Message msg = client.searchPolcList(searchForm, a.requestPage, a.pageSize);
		return msg;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		// Clearing the field after dismiss keeps a later task from dismissing the same dialog
		// twice.
		if(a.progressDialog != null) {
			a.progressDialog.dismiss();
			a.progressDialog = null;
		}
		
		// Any code other than 1000, including 9040, carries a String in msg.obj and shows a toast.
		// Code 1000 passes msg.obj to paintLayout.
		if(msg.what != 1000) {
			Toast.makeText(a.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			a.paintLayout(msg.obj);
			// The Message is recycled only after paintLayout has taken obj; the toast branch does
			// not recycle it.
			msg.recycle();
		}
	}
}
