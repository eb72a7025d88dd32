package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 一个门店不振导购员信息后台任务
 * 
 */
class WarningPromoterTask extends AsyncTask<String, String, Message> {

	/**
	 * This task shares the activity's progressDialog field with DashboardTask.
	 */
	private final DashboardActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity
	 *            对应Activity
	 */
	WarningPromoterTask(DashboardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// 提示框
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求不振数据...", true);
		// 设定可返回取消
		activity.progressDialog.setCancelable(true);
		// Back cancels the dialog and the task, but touching outside the dialog does not.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// 取消事件监听
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 停止后台任务
				if (activity.warningPromoterTask != null
						&& activity.warningPromoterTask.getStatus() == Status.RUNNING) {
					// A cancelled task never reaches onPostExecute, so no popup opens.
					activity.warningPromoterTask.cancel(true);
					activity.warningPromoterTask = null;
				}
			}
		});
	}

	/**
	 * params[0] is required. Running with no argument throws ArrayIndexOutOfBoundsException.
	 * onClick always passes the key taken from the tag.
	 */
	@Override
	protected Message doInBackground(String... params) {
		// 查询参数
		String keyname = params[0];
		//获取数据
		return new VIPVisitHelper(activity.getApplicationContext()).listWarningPromoters(keyname);
	}

	/**
	 * If what is not 1000, obj is a String shown as a toast. Otherwise obj is passed to
	 * showPopupWindow, which expects a UserDashboardResult.
	 */
	@Override
	protected void onPostExecute(Message message) {
		// 隐藏对话框
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// The field is cleared so that a later check does not dismiss this dialog a second
			// time.
			activity.progressDialog = null;
		}
		// 判断返回结果
		if (message.what != 1000) {
			// 提示错误消息
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG)
					.show();
		} else {
			// 获取成功显示弹出窗口
			activity.showPopupWindow(message.obj);
		}
	}
}
