/*
 * Fetches MCS shops for the activity's mall name and keyword on a background thread, then either
 * paints them or toasts an error. onPreExecute stores a cancelable dialog in
 * activity.progressDialog, and onPostExecute dismisses it without a null check, so that field must
 * still hold the dialog when the result arrives.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ShopListLoadTask extends AsyncTask<Object, Void, Object> {
	final MCSShopListActivity activity;

	ShopListLoadTask(MCSShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求 MCS门店 数据...", true);
		activity.progressDialog.setCancelable(true); // 支持返回键退出
		activity.progressDialog.setCanceledOnTouchOutside(false); // 不支持触摸外边退出
		activity.progressDialog.setOnCancelListener(new ShopListLoadCancelListener(this));
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new RcmRemoteRepository(activity.getApplicationContext()).listMcsShops(
				activity.mallName, activity.keyword);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		activity.progressDialog.dismiss();

		// A what other than 1000 carries a String message in obj; 1000 passes obj to
		// paintLayout.
		if (msg.what != 1000) { // 错误, obj 为提示信息
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
					.show();
		} else {
			activity.paintLayout(msg.obj);
			// Only the success path returns the Message to the pool, and only after paintLayout
			// has used its obj.
			msg.recycle();
		}
	}
}
