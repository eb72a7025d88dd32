/*
 * Loads one notice's detail off the UI thread and hands it to NoticeInfoActivity. onPreExecute
 * shows a cancelable progress dialog and stores it in activity.progressDialog. doInBackground asks
 * NoticeService for the notice by id. onPostExecute dismisses the dialog, then either toasts the
 * error string (codes 9000 or 9040) or paints the NoticeResult and keeps it in
 * activity.pendingResult.
 */
package com.nornevik.promotermobile.notice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.notice.entity.NoticeResult;

final class NoticeDetailTask extends AsyncTask<String, Integer,Message>{

	final NoticeInfoActivity activity;
	
	
	
	@Override
	protected Message doInBackground(String... noticeId) {

		NoticeService service = new NoticeService(activity.getApplicationContext());
		// Only the first id is used, so execute must be given at least one.
		return service.getNotice(noticeId[0]);
		
	}

	@Override
	protected void onPostExecute(Message result) {
		Message msg = result;
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		// 错误处理
		if(msg.what == 9000 || msg.what == 9040) {
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		} else {
			// Any code other than 9000 or 9040 is taken as success, and obj is cast to
			// NoticeResult.
			NoticeResult pendingResult = (NoticeResult)msg.obj;
			activity.paintLayout(pendingResult);
			activity.pendingResult = pendingResult;
		}
	}

	NoticeDetailTask(NoticeInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "","正在请求公告详细数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new NoticeDetailCancelListener(this));
		
	}

}
