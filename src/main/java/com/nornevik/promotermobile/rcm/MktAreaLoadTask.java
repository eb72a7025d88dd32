/*
 * Loads market areas for the activity's city and keyword on a background thread through a remote
 * repository, with a cancelable progress dialog shown first. The result comes back as a Message:
 * an RCMShopInfoResult obj is painted into the activity's layout, and a String obj is shown as a
 * toast. The task shares the activity's progressDialog field, which onPreExecute sets and
 * onPostExecute dismisses and clears.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;

final class MktAreaLoadTask extends AsyncTask<Object, Void, Object> {
	final MCSMktAreaListActivity activity;

	MktAreaLoadTask(MCSMktAreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正向服务器请求MCS数据...", true);
		activity.progressDialog.setCancelable(true); // 支持返回键退出
		activity.progressDialog.setCanceledOnTouchOutside(false); // 不支持触摸外边退出
		// The back key cancels the dialog, and the listener gets this task so it can act on the
		// load.
		activity.progressDialog.setOnCancelListener(new MktAreaLoadCancelListener(this));
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new RcmRemoteRepository(activity.getApplicationContext()).listMktAreasByCity(
				activity.cityId, activity.keyword);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result must be a Message whose obj is an RCMShopInfoResult or an error string; other
		// result types fail the cast.
		Message msg = (Message) result;

		// 取消提示对话框
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// An obj that is neither type ends here with no feedback, after the dialog is gone.
		if (!(msg.obj instanceof RCMShopInfoResult)) {
			if (msg.obj instanceof String) {
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		RCMShopInfoResult rcmShopInfoResult = (RCMShopInfoResult) msg.obj;
		activity.paintLayout(rcmShopInfoResult.getMktAreaList());
	}
}
