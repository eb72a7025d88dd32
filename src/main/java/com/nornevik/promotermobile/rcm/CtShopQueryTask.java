/*
 * Loads city-level info from the server for RCMCtShopInfoActivity and passes the resulting form to
 * showCityInfo, behind a progress dialog that Back can cancel. onPreExecute fills the activity's
 * progressDialog field, and onPostExecute dismisses and clears it before branching on the reply
 * code. The string arguments given to execute are never read.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoForm;

/**
 * MCS 城市信息异步读取任务
 */
final class CtShopQueryTask extends AsyncTask<String, Integer, Message> {

	final RCMCtShopInfoActivity activity;

	CtShopQueryTask(RCMCtShopInfoActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		// 绘制进度条（菊花）
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正向服务器请求MCS数据...", true);
		this.activity.progressDialog.setCancelable(true);// 可以按返回键取消进度条
		this.activity.progressDialog.setCanceledOnTouchOutside(false);// 点击空白处不取消进度条
		// This task gets its own CtShopQueryCancelListener, separate from the listener the shop
		// request registers on the same field.
		this.activity.progressDialog
				.setOnCancelListener(new CtShopQueryCancelListener(this));
	}

	protected final Message doInBackground(String... input) {
		RcmRemoteRepository d = new RcmRemoteRepository(
				this.activity.getApplicationContext());
		// This request takes no arguments, unlike the shop request, which passes the activity's
		// rcmCtSeq.
		return d.getRcmCtCityInfo();
	}

	protected final void onPostExecute(Message message) {

		// 隐藏进度条
		if (this.activity.progressDialog != null) {

			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// A what other than 1000 carries a String. 1000 must carry an RCMCtShopInfoForm in obj, or
		// the cast fails.
		if (message.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();

		} else {

			// 绘制xml布局 message.obj是RCMCtShopInfoForm
			this.activity.showCityInfo(
					(RCMCtShopInfoForm) message.obj);
			// Recycling happens only after showCityInfo has received the form, because recycle
			// clears obj.
			message.recycle();
		}
	}

}
