/*
 * Fetches local defect records through SampleService2 off the UI thread and passes the list to
 * DefectActivity.showPending. The dialog lives in the activity's shared progressDialog field, so
 * onPostExecute dismisses whatever dialog that field holds when it runs.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.List;

/**
 * 异步方式加载数据
 * 
 */
final class ListDataTask extends AsyncTask
{
	final DefectActivity activity;

	@Override
	protected final Object doInBackground(Object... arg0)
	{
		SampleService2 sampleService = new SampleService2(activity.getApplicationContext());
		return sampleService.listLocalDefects(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result)
	{
		// 关闭进度条
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// 显示结果
		activity.showPending((List) result);
	}

	@Override
	protected final void onPreExecute()
	{
		activity.progressDialog = ProgressDialog.show(activity, "", "正在列表数据...", true);
		// The back key can cancel the dialog, which fires ListCancelListener, while a touch
		// outside it cannot.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new ListCancelListener(this));
	}

	ListDataTask(DefectActivity mainActivity)
	{
		super();
		this.activity = mainActivity;
	}

}
