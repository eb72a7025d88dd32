/*
 * Queries confirmation rows for EdiConfMdActivity in the background through
 * EdiConfApi.listEdiConfMd, using only the first search form passed. The progress dialog is stored
 * in the activity's shared progressDialog field. It can be cancelled by back but not by touching
 * outside, and a cancel hands this task to MdSearchCancelCallback. On completion the dialog is
 * dismissed if still showing. A result coded 1000 goes to paintLayout; any other code shows its
 * text as a toast.
 */
package com.nornevik.promotermobile.conf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfResult;
import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;

/**
 * 查询确认数据的异步任务
 */
final class MdSearchTask extends AsyncTask<EdiConfSearchForm, Void, Message> {
	final EdiConfMdActivity activity;

	MdSearchTask(EdiConfMdActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	protected final Message doInBackground(EdiConfSearchForm... params) {
		EdiConfSearchForm param = params[0];
		EdiConfApi ediConfApi = new EdiConfApi(this.activity
				.getApplicationContext());
		return ediConfApi.listEdiConfMd(param);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器请求数据...", true);

		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);

		this.activity.progressDialog
				.setOnCancelListener(new MdSearchCancelCallback(this));
	}

	@Override
	protected final void onPostExecute(Message msg) {
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// 失败消息提示
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			// Only a what of 1000 is treated as success, with an EdiConfResult in obj.
			EdiConfResult ediConfResult = (EdiConfResult) msg.obj;
			activity.paintLayout(ediConfResult);
			msg.recycle();
		}
	}
}
