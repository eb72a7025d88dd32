/*
 * Runs a model-sample search with the given SampleSearchForm on a worker thread and shows the
 * returned SampleResults in the activity's model table.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.SampleResults;
import com.nornevik.promotermobile.sample.entity.SampleSearchForm;

final class SampleSearchTask2 extends AsyncTask<SampleSearchForm, Integer, Message> {

	@Override
	protected final Message doInBackground(SampleSearchForm... sampleSearchForm) {
		return activity.sampleStore.getModelSamples(sampleSearchForm[0]);
	}

	@Override
	protected final void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result.what != 1000) { // 错误
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else { // 成功
			// On code 1000, obj is cast to SampleResults, and the table is filled before recycle
			// clears obj.
			activity.showModelTable((SampleResults) result.obj);
			result.recycle();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
	}

	/**
	 * This constructor is private, so callers outside the class create the task through the
	 * constructor with the extra byte, which ignores that byte.
	 */
	private SampleSearchTask2(SampleActivity activity) {
		this.activity = activity;
	}

	final SampleActivity activity;

	SampleSearchTask2(SampleActivity activity, byte b) {
		this(activity);
	}

}
