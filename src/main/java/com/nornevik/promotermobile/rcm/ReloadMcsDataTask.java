/*
 * Fetches one page of shop records using the activity's current pageNo and pageSize, and on
 * success repaints the list through the static RCMCtShopListActivity.paintShopList. Unlike the
 * delete task, its progress dialog can be cancelled with the back key but not by touching outside
 * it, and the cancel goes to a ReloadCancelListener built around this task.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ReloadMcsDataTask extends AsyncTask {
	/**
	 * Package-visible rather than private, so other classes in this package can reach the activity
	 * through the task.
	 */
	final RCMCtShopListActivity activity;
	
	private ReloadMcsDataTask(RCMCtShopListActivity activity) {
		this.activity = activity;
	}

	ReloadMcsDataTask(RCMCtShopListActivity activity, byte unused) {
		this(activity);
	}
	
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(activity, "","正向服务器请求MCS数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog.setOnCancelListener(new ReloadCancelListener(this));
	}

	protected final Object doInBackground(Object[] params) {
		RcmRemoteRepository repository = new RcmRemoteRepository(this.activity.getApplicationContext());
		return repository.listRcmCtShops(this.activity.pageNo, this.activity.pageSize);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// 操作失败
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		
		// 操作成功
		} else {
			RCMCtShopListActivity.paintShopList(this.activity, msg.obj);
			msg.recycle();
		}
	}
}
