/*
 * Saves the current shop form locally without a progress dialog and records the saved record's id
 * for later local loads.
 */
package com.nornevik.promotermobile.rcm;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class TempSaveTask extends AsyncTask<String, Void, Object> {

	final RCMShopInfoActivity activity;

	private TempSaveTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	TempSaveTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before the background save, so shopForm holds the screen's latest
		// input when it is written.
		this.activity.collectShopForm();
	}

	@Override
	protected final Object doInBackground(final String... params) {

		return new RcmRemoteRepository(this.activity.getApplicationContext())
				.saveLocalRcmShop(this.activity.shopForm);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			// Read back from shopForm after the save, so LocalRcmLoadTask, which loads by
			// localRcmId, targets this record.
			this.activity.localRcmId = this.activity.shopForm
					.getLOCAL_RCMS_ID();
			Toast.makeText(this.activity.getApplicationContext(), "临时保存成功",
					Toast.LENGTH_LONG).show();
			msg.recycle();
		}
	}

}
