/*
 * Saves an edited EdiConfSave on a background thread through EdiConfApi, passing the activity's
 * sale-date and detail-check flags and its from/to dates converted from yyyy-MM-dd to yyyyMMdd. A
 * progress dialog kept in the activity's shared progressDialog field covers the call.
 * onPostExecute dismisses that dialog and toasts the message text; on success it also clears the
 * activity's confInfos and reruns the search through startSearch.
 */
package com.nornevik.promotermobile.conf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSave;
import com.nornevik.promotermobile.util.DateUtil;

/**
 * 保存确认数据的异步任务
 */
final class MdSaveTask extends AsyncTask<EdiConfSave, Void, Message> {
	final EdiConfMdActivity activity;

	MdSaveTask(EdiConfMdActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	protected final Message doInBackground(EdiConfSave... params) {
		return saveConf(params);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"保存数据...", true);
	}

	@Override
	protected final void onPostExecute(Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			// Nulling the shared field keeps a later null check from acting on this already
			// dismissed dialog.
			this.activity.progressDialog = null;
		}

		// obj holds display text on both paths; any what other than 1000 marks failure.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_SHORT).show();
		} else {
			// On success the cached rows are cleared before startSearch runs with true.
			this.activity.confInfos.clear();
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_SHORT).show();
			msg.recycle();
			EdiConfMdActivity.startSearch(this.activity, true);
		}
	}

	/**
	 * 保存修改数据
	 * 
	 * @param paramVarArgs
	 *            提交的参数
	 * @return Message
	 */
	private Message saveConf(EdiConfSave... paramVarArgs) {
		EdiConfApi ediConfApi = new EdiConfApi(
				this.activity.getApplicationContext());

		Message msg = null;

		try {
			// Only the first argument is used. An empty array throws here and, like any failure in
			// DateUtil.convert or the API call, ends in the catch below.
			EdiConfSave ediConfSave = paramVarArgs[0];
			msg = ediConfApi.updateEdiConfMd(ediConfSave,
					this.activity.saleYmdFlag, this.activity.dtlChkFlag,
					DateUtil.convert(this.activity.fromDate,"yyyy-MM-dd", "yyyyMMdd"),
					DateUtil.convert(this.activity.toDate,"yyyy-MM-dd", "yyyyMMdd"));
		} catch (Exception e) {
			e.printStackTrace();
			msg = Message.obtain();
			msg.what = 9000;
			msg.obj = "保存数据失败";
		}

		// what 9000 with display text when updateEdiConfMd throws.
		return msg;
	}
}
