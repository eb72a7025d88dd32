/*
 * Uploads activity.shopForm in the background behind a cancelable progress dialog. On what 1000 it
 * confirms with a toast, returns RESULT_OK to the caller, closes the screen and opens RCMActivity;
 * any other value shows msg.obj and leaves the screen and shopForm as they were.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class SaveDataTask extends AsyncTask<String, Void, Object> {

	final RCMShopInfoActivity activity;

	private SaveDataTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	SaveDataTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "保存数据到服务器...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog.setOnCancelListener(new SaveDataCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final String... params) {

		return new RcmRemoteRepository(this.activity.getApplicationContext())
				.uploadRcmShop(this.activity.shopForm);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "数据保存成功", Toast.LENGTH_LONG)
					.show();
			// setResult comes before finish so the result code reaches the calling activity.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();

			// RCMActivity is started from this activity after finish; the toast above uses the
			// application context, so it outlives the screen.
			final Intent intent = new Intent();
			intent.setClass(this.activity, RCMActivity.class);
			this.activity.startActivity(intent);
		}
	}

}
