/*
 * Loads the first tab of PolcSubActivity in the background. It shows a progress dialog, then calls
 * searchJiaBaoSubList with keyParts[0] as the id and the activity's jiaBaoPage and rowsPerPage.
 * Back on the UI thread it dismisses the dialog and either shows the text in a toast or passes the
 * result to showJiaBaoList.
 */
package com.nornevik.promotermobile.sales;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sales.entity.PolcSearchForm;

final class PolcSubListTask extends AsyncTask<Object, Void, Object>{
	final PolcSubActivity a;
	
	private PolcSubListTask( PolcSubActivity activity) {
		a = activity;
	}
	
	/**
	 * Other classes can only use this overload, and its byte argument is ignored.
	 */
	PolcSubListTask( PolcSubActivity activity, byte b) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		a.progressDialog = ProgressDialog.show(a, "", "正在提交数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		PolcDataClient client = new PolcDataClient(a.getApplicationContext());
		
		PolcSearchForm searchForm = new PolcSearchForm();
		// keyParts needs at least one element; a key made only of underscores splits to an empty
		// array.
		searchForm.setPolcId(a.keyParts[0]);
		
		Message msg = client.searchJiaBaoSubList(searchForm, a.jiaBaoPage, a.rowsPerPage);
		return msg;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		if(a.progressDialog != null) {
			a.progressDialog.dismiss();
			a.progressDialog = null;
		}
		
		// Code 9000, or any code whose msg.obj is a String message, shows a toast. Every other code
		// passes msg.obj to showJiaBaoList, which casts it to PolcDataInfoResult.
		if(msg.what == 9000 || msg.obj instanceof String) {
			Toast.makeText(a.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			a.showJiaBaoList(msg.obj);
			// The Message is recycled only after showJiaBaoList has taken its obj.
			msg.recycle();
		}
	}
}
