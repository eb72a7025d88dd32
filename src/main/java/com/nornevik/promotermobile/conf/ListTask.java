/*
 * Runs the approval-list search for EdiMdAprvActivity off the UI thread: it shows a progress
 * dialog, calls EdiConfApi.listEdiMdAprv in the background, then closes the dialog and either
 * repaints the activity with the result or shows the error text in a toast.
 */
package com.nornevik.promotermobile.conf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfResult;
import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;

final class ListTask extends AsyncTask {
	final EdiMdAprvActivity activity;

	ListTask(EdiMdAprvActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(this.activity, "", "正在向服务器请求数据...", true);
		activity.progressDialog.setCancelable(true);
		// The back key may cancel the dialog, but taps outside it do not.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new CancelListTaskListener(this));
	}

	
	protected final Object doInBackground(Object... params) {
		EdiConfApi ediConfApi = new EdiConfApi(activity.getApplicationContext());
		// The params array itself is cast, so execute must be given an EdiConfSearchForm[] holding
		// the form at index 0.
		return ediConfApi.listEdiMdAprv(((EdiConfSearchForm[]) params)[0]); //params:EdiConfSearchForm
	}
	
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// Non-success results from EdiConfApi carry their text in obj, so it is shown as a String.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show(); //失败
		} else {
			EdiConfResult ediConfResult = (EdiConfResult) msg.obj;
			activity.paintLayout(ediConfResult);
			msg.recycle();
		}
	}

}
