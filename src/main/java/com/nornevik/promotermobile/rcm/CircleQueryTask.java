/*
 * Fetches one page of circles from the server and paints it on RCMCircleActivity, behind a
 * progress dialog that the Back key can cancel. onPreExecute sets up the dialog and its cancel
 * listener, and doInBackground reads the keyword and paging fields off the activity. onPostExecute
 * dismisses the dialog before handling the reply.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 查询商圈列表异步任务
 * 
 */
final class CircleQueryTask extends AsyncTask<String, Integer, Message> {

	final RCMCircleActivity activity;

	CircleQueryTask(RCMCircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		// 绘制进度条（菊花）
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正从服务器查询 RCM 数据...", true);
		this.activity.progressDialog.setCancelable(true);// 可以按返回键取消进度条
		this.activity.progressDialog.setCanceledOnTouchOutside(false);// 点击空白处不取消进度条
		// The cancel listener is given this task instance, not the activity, so it is tied to this
		// particular query.
		this.activity.progressDialog
				.setOnCancelListener(new CircleQueryCancelListener(this));
	}

	@Override
	protected final Message doInBackground(String... input) {

		RcmRemoteRepository d = new RcmRemoteRepository(
				this.activity.getApplicationContext());
		// keyword, currentPage and pageSize are read when the background work starts, not when the
		// task is built, so any change made before then is used.
		return d.listCircles(this.activity.keyword, this.activity.currentPage,
				this.activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Message message) {

		// 隐藏进度条
		if (this.activity.progressDialog != null) {

			this.activity.progressDialog.dismiss();
			// Clearing the field after dismissing makes the null check above skip a dialog that is
			// already gone.
			this.activity.progressDialog = null;
		}
		
		// A what other than 1000 carries a String in obj for the toast. 1000 hands obj to
		// paintLayout.
		if (message.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();

		} else {

			// 绘制布局
			this.activity.paintLayout(message.obj);
			message.recycle();
		}
	}
}
