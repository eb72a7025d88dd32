/*
 * Runs a notice-list search in the background for NoticeListActivity. onPreExecute shows a
 * cancelable progress dialog. doInBackground passes the first NoticeSearchForm to
 * NoticeService.getNoticeList. onPostExecute closes the dialog before showing the outcome. Success
 * is decided by the type of msg.obj rather than by msg.what: a NoticeResult is painted and kept in
 * activity.pendingResult, and anything else is shown as a string toast.
 */
package com.nornevik.promotermobile.notice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.notice.entity.NoticeResult;
import com.nornevik.promotermobile.notice.entity.NoticeSearchForm;

/**
 * 获取公告列表
 *
 */
final class NoticeListTask extends AsyncTask<NoticeSearchForm, Integer,Message>{

	final NoticeListActivity activity;
	
	
	
	@Override
	protected Message doInBackground(NoticeSearchForm... queryCondition) {

		NoticeSearchForm condition = queryCondition[0];
		NoticeService service = new NoticeService(activity.getApplicationContext());
		return service.getNoticeList(condition);
		
	}

	@Override
	protected void onPostExecute(Message result) {
		Message msg = result;
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		// 错误处理
		if(!(msg.obj instanceof NoticeResult)) {
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		} else {
			NoticeResult pendingResult = (NoticeResult)msg.obj;
			activity.paintLayout(pendingResult);
			activity.pendingResult = pendingResult;
			// The Message goes back to the pool only on success, after its obj has been handed to
			// the activity.
			msg.recycle();
		}
		
	}

	NoticeListTask(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "","正在向服务器请求公告数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new NoticeListCancelListener(this));
	}

}
