package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * RCM 查询城市列表异步任务
 * 
 */
final class CityListQueryTask extends AsyncTask<String, Integer, Message> {

	final RCMCityListActivity activity;

	CityListQueryTask(RCMCityListActivity activity) {
		this.activity = activity;
	}

	/**
	 * ProgressDialog.show without a cancelable argument gives a non-cancelable dialog, so Back
	 * does not stop this query.
	 */
	protected final void onPreExecute() {
		// 绘制进度条（菊花）
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在请求数据...", true);
	}

	protected final Message doInBackground(String... input) {
		RcmRemoteRepository d = new RcmRemoteRepository(
				this.activity.getApplicationContext());
		// officeId and cityNm are read from the activity. A blank city name is passed as "".
		return d.listRcmCities(this.activity.officeId, this.activity.cityNm);
	}

	protected final void onPostExecute(Message message) {

		// 隐藏进度条
		if (this.activity.progressDialog != null) {

			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// A what other than 1000 shows obj as a String toast. Otherwise obj goes to paintLayout and
		// the message is recycled.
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
