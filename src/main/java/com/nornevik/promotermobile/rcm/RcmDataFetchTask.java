/*
 * Fetches an RCM shop by activity.rcmId, baseYh and mcsShopId in the background behind a
 * cancelable progress dialog. A what other than 1000 closes the screen with a toast. On success,
 * an already-mapped shop only triggers showAlreadyMatchedDialog; otherwise two mapping flags are
 * set on the activity and the form is bound.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;

final class RcmDataFetchTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private RcmDataFetchTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	RcmDataFetchTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正向服务器请求RCM数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog.setOnCancelListener(new RcmDataFetchCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		return new RcmRemoteRepository(this.activity.getApplicationContext()).getRcmShop(
				this.activity.rcmId, this.activity.baseYh,
				this.activity.mcsShopId);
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
				// shopMapping records whether the record carries a shop id: a null SHOP_ID gives
				// N, and any value, even an empty one, gives Y.
				if (rsif.getSHOP_ID() != null) {
					this.activity.shopMapping = "Y";
				} else {
					this.activity.shopMapping = "N";
				}

				// 编辑时按已存记录的映射字符显示
				this.activity.mapping = rsif.getMAPPING_YN();
				this.activity.bindForm(rsif);
				msg.recycle();
			}
		}
	}
}
