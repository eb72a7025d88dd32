package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.other.entity.SerialNoInfoResult;
import com.nornevik.promotermobile.other.entity.SerialNoSearchForm;

/**
 * Searches the serial no information in a background task.
 */
final class SerialNoSearchTask extends AsyncTask<Object, Object, Object> {

	final SerialNoInfoActivity activity;
	
	SerialNoSearchTask(SerialNoInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * before the serial no search logic, show progress dialog
	 */
	@Override
	protected final void onPreExecute() {
		// show progress dialog
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
						"正在请求产品详细数据...", true);
		// Back can cancel the progress dialog, but a touch outside cannot. Cancelling also cancels
		// the task through the listener.
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside (false);
		// set cancel listener, cancel the current async task
		this.activity.progressDialog.setOnCancelListener(
				new SerialNoSearchCancelListener(this));
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		// Marks that a search has run, so closing the search dialog later no longer calls goPanel.
		this.activity.dialogShown = true;
		SerialNoSearchForm form = (SerialNoSearchForm) args[0];
		
		// do search serial no
		SerialNoSearchRequest helper = new SerialNoSearchRequest(this.activity.getApplicationContext());
		Message m = helper.searchSerialNo(form);
		
		return m;
	}
	
	/**
	 * after do the serial no search logic, close progress dialog
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		// The dialog is dismissed once and cleared, so the next task starts from null.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Only code 1000 is painted, and the message is recycled after paintLayout has
		// read it.
		if (msg.what != 1000) {
			// if search failed, show error message
			this.activity.showToast(msg.obj.toString());
		} else {
			SerialNoInfoResult parsedResult = (SerialNoInfoResult) msg.obj;
			this.activity.paintLayout(parsedResult);
			msg.recycle();
		}
	}
}
