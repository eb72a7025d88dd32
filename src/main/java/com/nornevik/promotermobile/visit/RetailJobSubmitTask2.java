/*
 * Inserts a new retail job record in the background behind a progress dialog. On success (code
 * 1000) it resets the activity's form: jobInfo gets a new object, the description is cleared and
 * the shop photo goes back to the default. It then shows the returned text and starts a
 * RetailJobLoadTask with the current search keyword, so the list includes the new record. Any
 * other code shows the text and keeps the form as it was.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfo;

/**
 * 添加新的记录
 */
final class RetailJobSubmitTask2 extends AsyncTask<VisitRetailJobInfo, Void, Message> {

	private final VisitRetailJobActivity activity;

	private RetailJobSubmitTask2(VisitRetailJobActivity activity) {
		super();
		this.activity = activity;
	}

	RetailJobSubmitTask2(VisitRetailJobActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据到服务器...", true);
	}

	@Override
	protected Message doInBackground(VisitRetailJobInfo... params) {
		VisitRetailJobInfo retailJobInfo = params[0];
		VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
		Message message = visitQuery.insertRetailJob(retailJobInfo);
		return message;
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.jobInfo = new VisitRetailJobInfo();
			activity.jobDescInput.setText("");
			activity.shopPhoto.setImageResource(R.drawable.shop_default);
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
			// The message is recycled before the reload starts, and nothing after this reads it.
			message.recycle();
			new RetailJobLoadTask(activity, (byte) 0).execute(activity.searchKeyword);
		}
	}
}
