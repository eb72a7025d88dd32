/*
 * Refills the activity's visit progress from VisitQuery in the background, then shows the
 * check-out summary. The progress dialog can be dismissed with the back key but not by touching
 * outside it. Cancelling it goes through VisitRefreshCancelListener, which stops the stock load
 * task rather than this one.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

//刷新操作结果的异步处理
final class VisitRefreshTask extends AsyncTask {
	final VisitCheckActivity activity;

	private VisitRefreshTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitRefreshTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog=ProgressDialog.show(activity, "", "正在列表数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(
				//取消显示窗口时的监听
				new VisitRefreshCancelListener(this)
		);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		// The activity field is replaced on the worker thread, so the summary is read only once
		// onPostExecute runs.
		activity.visitProgress=query.fillVisitProgress(activity.visitProgress);
		Message msg=new Message();
		msg.what=1000;
		return msg;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message msg=(Message)obj;
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog=null;
		}
		if(msg.what!=1000){
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
			activity.showCheckoutSummary();
			System.gc();
		}
	}
}
