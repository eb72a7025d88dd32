/*
 * Runs the model group sales query off the UI thread while a progress dialog is shown.
 * onPreExecute opens the dialog. doInBackground sends the activity's currentDate and keyword
 * through SalesReportRequester. onPostExecute closes the dialog, sets searched, and either shows
 * an error toast or passes the result to paintLayout.
 */
package com.nornevik.promotermobile.achieve;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesreport.SalesReportRequester;
import com.nornevik.promotermobile.util.StringUtils;

final class ModelGroupQueryTask extends AsyncTask<Object, Integer, Object> {
	final ModelGroupAchiveActivity activity;
	
	private ModelGroupQueryTask(ModelGroupAchiveActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在向服务器请求数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog but a touch outside it cannot. Cancelling goes to a listener
		// that holds this task.
		this.activity.progressDialog
				.setOnCancelListener(new ModelGroupQueryCancelListener(this));
	}

	protected final Object doInBackground(Object... params) {
		SalesReportRequester requester = new SalesReportRequester(activity.getApplicationContext());
		// Dashes are stripped, so a yyyy-MM value becomes yyyyMM.
		String ym = StringUtils.replace(this.activity.currentDate, "-", "");
		return requester.getPromoterMboModelGr(ym, this.activity.keyword);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Set on both outcomes, so the back key listener stops calling goPanel after any reply.
		this.activity.searched = true;
		// A what other than 1000 shows obj as toast text. 1000 passes obj to paintLayout as the
		// result.
		if (msg.what != 1000) {
			Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		} else {
			this.activity.paintLayout(msg.obj);
			msg.recycle();
		}
	}
	
	/**
	 * The byte argument is ignored; this constructor only gives package code access to the private
	 * one.
	 */
	ModelGroupQueryTask(ModelGroupAchiveActivity activity, byte b) {
		this(activity);
	}
}
