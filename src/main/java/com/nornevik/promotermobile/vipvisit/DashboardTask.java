package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 门店Dashboard后台任务
 * 
 */
class DashboardTask extends AsyncTask<String, String, Message> {

	/**
	 * This task writes to the activity's progressDialog and clears its dashboardTask field on
	 * cancel.
	 */
	private final DashboardActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity
	 *            对应Activity
	 */
	DashboardTask(DashboardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// 提示框
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据...", true);
		// 设定可返回取消
		activity.progressDialog.setCancelable(true);
		// Back cancels the dialog and the task, but touching outside the dialog does not.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// 取消事件监听
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 停止后台任务
				if (activity.dashboardTask != null
						&& activity.dashboardTask.getStatus() == Status.RUNNING) {
					// After cancel, AsyncTask does not call onPostExecute, so the panel is left as
					// it was.
					activity.dashboardTask.cancel(true);
					activity.dashboardTask = null;
				}
			}
		});
	}

	@Override
	protected Message doInBackground(String... params) {
		//获取数据
		Message msg = new VIPVisitHelper(activity.getApplicationContext()).listUserDashboard();
		// Runs off the UI thread. The returned Message is passed to onPostExecute.
		return msg;
	}

	/**
	 * Runs on the UI thread. If what is not 1000, obj is a String shown as a toast. Otherwise obj
	 * goes to paintLayout.
	 */
	@Override
	protected void onPostExecute(Message message) {
		// 隐藏对话框
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// 判断返回结果
		if (message.what != 1000) {
			// 提示错误消息
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG)
					.show();
		} else {
			// 获取成功重新绘制面版
			activity.paintLayout(message.obj);
		}
	}

}
