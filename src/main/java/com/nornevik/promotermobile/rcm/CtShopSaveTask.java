/*
 * Requests the shop info for the activity's rcmCtSeq and passes the returned RCMCtShopInfoForm to
 * showShopInfo, running the request off the UI thread behind a cancelable progress dialog. It
 * shows the same dialog text as CtShopQueryTask and writes the same progressDialog field on
 * RCMCtShopInfoActivity. It registers its own cancel listener.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoForm;

/**
 * MCS 门店查询异步任务
 */
final class CtShopSaveTask extends AsyncTask<String, Integer, Message> {

	final RCMCtShopInfoActivity activity;

	CtShopSaveTask(RCMCtShopInfoActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		// 绘制进度条（菊花）
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正向服务器请求MCS数据...", true);
		this.activity.progressDialog.setCancelable(true);// 可以按返回键取消进度条
		this.activity.progressDialog.setCanceledOnTouchOutside(false);// 点击空白处不取消进度条
		// The listener is given this task instance, so a Back-key cancel acts on this request and
		// not on the city query.
		this.activity.progressDialog
				.setOnCancelListener(new CtShopSaveCancelListener(this));
	}

	protected final Message doInBackground(String... input) {
		RcmRemoteRepository d = new RcmRemoteRepository(
				this.activity.getApplicationContext());
		// rcmCtSeq is taken from the activity when the background work begins, so a value set
		// after execute but before then is used.
		return d.getRcmCtShopInfo(this.activity.rcmCtSeq);
	}

	protected final void onPostExecute(Message message) {

		// 隐藏进度条
		if (this.activity.progressDialog != null) {

			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// A what other than 1000 shows a String toast. Otherwise obj must be an RCMCtShopInfoForm
		// for showRcmCtShopForm.
		if (message.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();

		} else {

			// 绘制xml布局 message.obj是RCMCtShopInfoForm
			this.activity.showShopInfo(
					(RCMCtShopInfoForm) message.obj);
			// The form has already been handed to showShopInfo, so clearing the message here loses
			// nothing.
			message.recycle();
		}
	}

}
