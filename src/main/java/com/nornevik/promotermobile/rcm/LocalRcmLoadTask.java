/*
 * Loads a locally saved shop record by activity.localRcmId in the background behind a cancelable
 * progress dialog. With what equal to 1000, the form is checked for an existing mapping before it
 * is bound; any other value closes the screen and toasts msg.obj.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;

final class LocalRcmLoadTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private LocalRcmLoadTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	LocalRcmLoadTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在获取本地RCM数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// The listener finds the task through activity.localRcmLoadTask, so the caller must store
		// the task there for the back key to stop it.
		this.activity.progressDialog.setOnCancelListener(new LocalRcmLoadCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		return new RcmRemoteRepository(this.activity.getApplicationContext())
				.loadLocalRcmShop(this.activity.localRcmId);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		if (msg.what != 1000) {
			this.activity.finish();
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			final RCMShopInfoForm rsif = (RCMShopInfoForm) msg.obj;

			// 店铺与RCM店铺映射的判断
			if ("Y".equals(rsif.getCHECK_MAPPING_RCM())) {
				this.activity.showAlreadyMatchedDialog();
			} else {
				this.activity.bindForm(rsif);
				msg.recycle();
			}
		}
	}
}
