/*
 * Uploads one RCMCircleInfoForm to the server off the UI thread while a progress dialog shows on
 * the owning RCMCircleInfoActivity. onPreExecute stores the dialog in the activity's
 * progressDialog field and doInBackground calls save. onPostExecute clears that field, re-enables
 * saveButton and branches on the Message's what code, where 1000 means success.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;

/**
 * 提交RCM 商圈信息数据异步任务
 * 
 */
final class CircleInfoSaveTask extends
		AsyncTask<RCMCircleInfoForm, Object, Message> {

	/**
	 * The activity whose progressDialog and saveButton fields this task writes; those UI changes
	 * happen in onPreExecute and onPostExecute, which AsyncTask runs on the main thread.
	 */
	final RCMCircleInfoActivity activity;

	CircleInfoSaveTask(RCMCircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {

		// 绘制进度条（菊花）
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在提交数据...", true);
	}

	@Override
	protected final Message doInBackground(RCMCircleInfoForm... input) {
		return save(input);
	}

	@Override
	protected final void onPostExecute(Message message) {

		// 隐藏进度条
		if (this.activity.progressDialog != null) {

			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// 提交后再次启用提交按钮
		this.activity.saveButton.setEnabled(true);

		// 检测提交结果
		if (message.what != 1000) {

			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();

		} else {

			// 新增、修改成功后提示用户
			Toast.makeText(this.activity.getApplicationContext(), "数据保存成功",
					Toast.LENGTH_LONG).show();
			// The success path reads what first, then recycles the message, reports RESULT_OK,
			// finishes this screen and opens RCMCircleActivity.
			message.recycle();
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();// 结束当前activity
			Intent intent = new Intent();
			intent.setClass(this.activity, RCMCircleActivity.class);
			this.activity.startActivity(intent);
		}

	}

	private Message save(RCMCircleInfoForm[] input) {

		// Only the first form passed to execute is uploaded; any further arguments are ignored.
		RCMCircleInfoForm circle = input[0];
		Message message = null;
		RcmRemoteRepository d = new RcmRemoteRepository(
				this.activity.getApplicationContext());

		try {

			message = d.uploadCircle(circle);

		} catch (Exception e) {

			// The exception is printed, and save then returns a failure message.
			e.printStackTrace();
			// Message.obtain leaves what at 0, so onPostExecute takes the not-1000 branch and
			// toasts this text.
			message = Message.obtain();
			message.obj = "数据保存失败";
		}

		return message;
	}
}
