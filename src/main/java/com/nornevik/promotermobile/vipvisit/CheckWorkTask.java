/*
 * Submits the check record. onPreExecute shows a cancellable progress dialog; doInBackground
 * checks for a fix, fills the date, coordinates and client time into the shared CheckWorkDetail,
 * and calls VIPVisitHelper.checkWork. onPostExecute dismisses the dialog, shows the returned text
 * and finishes the activity on success. All state is read from and written to the activity's
 * fields.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

/**
 * 提交上下班打卡
 */
class CheckWorkTask extends AsyncTask<String, String, Message> {
	final CheckWorkActivity activity;

	CheckWorkTask(CheckWorkActivity activity) {
		this.activity = activity;
	}  
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"保存数据到服务器...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// Back or cancel stops a running task and clears the activity's reference; a cancelled
		// AsyncTask runs onCancelled instead of onPostExecute, so no result toast follows.
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (activity.checkWorkTask != null
						&& activity.checkWorkTask.getStatus() == AsyncTask.Status.RUNNING) {
					activity.checkWorkTask.cancel(true);
					activity.checkWorkTask = null;
				}
			}
		});
	}

	@Override
	protected Message doInBackground(String... params) {
		VIPVisitHelper serverHelper = new VIPVisitHelper(
				activity.getApplicationContext());
		
		// Without a fix, it returns a Message whose what keeps the default 0, so onPostExecute
		// shows this text as a failure.
		if (activity.locData == null) {
			Message noLocation = new Message();
			noLocation.obj = "请获取位置后再进行提交操作";
			return noLocation;
		}
		
		activity.checkWorkDetail.setWorkDate(DateUtil.format("yyyyMMdd"));
		
		// Clock-in fills the check-in coordinates and time; any other type fills the check-out
		// ones.
		if ("START".equals(activity.checkType)) {
			
			activity.checkWorkDetail.setCheckInLatitude(
					String.valueOf(activity.locData.getLatitude()));

			activity.checkWorkDetail.setCheckInLongitude(
					String.valueOf(activity.locData.getLongitude()));

			activity.checkWorkDetail.setCheckInClientDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
		} else {
			activity.checkWorkDetail.setCheckOutLatitude(
					String.valueOf(activity.locData.getLatitude()));

			activity.checkWorkDetail.setCheckOutLongitude(
					String.valueOf(activity.locData.getLongitude()));

			activity.checkWorkDetail.setCheckOutClientDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
		}

		return serverHelper.checkWork(activity.checkWorkDetail);
	}

	@Override
	protected void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}			
		
		// Any code other than 1000 is treated as failure: the returned text is shown and the
		// screen stays open so the user can retry.
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) result.obj,
					Toast.LENGTH_LONG)
					.show();
		} else {
			// 成功
			Toast.makeText(activity.getApplicationContext(), (String) result.obj,
					Toast.LENGTH_LONG).show();
			
			// The result is set before finish so the calling activity receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			
			// Only after a clock-in does the visit plan screen open; a clock-out just closes this
			// screen.
			if ("START".equals(activity.checkType)) {					
				
				Intent intent = new Intent(activity.getApplicationContext(), VisitPlanActivity.class);
				activity.startActivity(intent);
				
			}				
			
			activity.finish();
			System.gc();
		}
	}		
}
