/*
 * Uploads the activity's shopForm to the server in the background, behind a cancellable progress
 * dialog whose cancel is handled by a SaveCancelListener. On a result Message with what 1000 it
 * sets RESULT_OK, opens RCMCtShopListActivity and finishes the form screen. On any other code it
 * toasts the server's message and leaves the form open.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class SaveShopInfoTask extends AsyncTask {
	final RCMCtShopInfoActivity activity;

	private SaveShopInfoTask(RCMCtShopInfoActivity activity) {
		this.activity = activity;
	}

	SaveShopInfoTask(RCMCtShopInfoActivity activity, byte unused) {
		this(activity);
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "","保存数据到服务器...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog.setOnCancelListener(new SaveCancelListener(this));
	}

	protected final Object doInBackground(Object[] params) {
		RcmRemoteRepository repository = new RcmRemoteRepository(this.activity.getApplicationContext());
		return repository.uploadRcmCtShop(this.activity.shopForm);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// 操作失败
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		
		// 操作成功
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "数据保存成功", Toast.LENGTH_LONG).show();
			
			// 回到上页
			this.activity.setResult(Activity.RESULT_OK);
			Intent intent = new Intent(this.activity, RCMCtShopListActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			// This is only a request to the runtime to collect garbage, and it may do nothing.
			System.gc();
		}
	}

}
