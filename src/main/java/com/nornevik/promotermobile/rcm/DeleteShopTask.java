/*
 * Deletes one shop record on the server off the main thread, with a blocking progress dialog kept
 * in the activity's progressDialog field. A result Message with what 1000 counts as success and
 * starts a ReloadMcsDataTask to refresh the list. Any other code toasts the message text.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DeleteShopTask extends AsyncTask {
	private final RCMCtShopListActivity activity;
	
	private DeleteShopTask(RCMCtShopListActivity activity) {
		this.activity = activity;
	}

	DeleteShopTask(RCMCtShopListActivity activity, byte unused) {
		this(activity);
	}
	
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(activity, "", "正向服务器提交删除请求...", true);
	}

	protected final Object doInBackground(Object[] params) {
		// Params must be a String array, and only its first element, the shop sequence, is sent.
		String[] shopSeqs = (String[]) params;
		RcmRemoteRepository repository = new RcmRemoteRepository(this.activity.getApplicationContext());
		return repository.deleteRcmCtShop(shopSeqs[0]);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// 操作失败
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),(String) msg.obj, Toast.LENGTH_LONG).show();
		
		// 操作成功
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "服务器记录删除成功", Toast.LENGTH_LONG).show();
			
			// 重新加载数据
			this.activity.loadTask = new ReloadMcsDataTask(this.activity, (byte) 0);
			// The delete dialog was dismissed and cleared above, so the reload task can put its
			// own dialog in the same field without overwriting one still on screen.
			this.activity.loadTask.execute(new String[0]);
		}
	}
}
