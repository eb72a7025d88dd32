/*
 * Submits the visit plan for the week named by the string passed to execute, behind a progress
 * dialog. The outcome has two levels: code 1000 only means the call completed, and the
 * VisitPlanResult in obj decides whether the submission was accepted. When it is accepted, the
 * plans for the selected date are reloaded.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitPlanResult;

/**
 * 提交数据
 */
final class VisitPlanSubmitTask extends AsyncTask<String, Void, Message> {

	private final VisitProgressActivity activity;

	private VisitPlanSubmitTask(VisitProgressActivity activity) {
		super();
		this.activity = activity;
	}

	VisitPlanSubmitTask(VisitProgressActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交拜访计划...", true);
	}

	@Override
	protected Message doInBackground(String... params) {
		Message message;
		// A null varargs array skips the query and builds a local 9000 message saying no week was
		// selected.
		if (params == null) {
			message = new Message();
			message.what = 9000;
			message.obj = "没有选中某一周";
		} else {
			String planYW = params[0];
			VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
			message = visitQuery.submitVisitPlan(planYW);
		}
		return message;
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if(message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			// On code 1000, obj must be a VisitPlanResult, not a String.
			VisitPlanResult result = (VisitPlanResult) message.obj;
			if (result.isResult()) {
				Toast.makeText(activity.getApplicationContext(), "周计划提交成功", Toast.LENGTH_LONG).show();
				message.recycle();
				activity.loadPlans(activity.selectedDate);
				System.gc();
			} else {
				// On rejection the message is not recycled and the plans are not reloaded.
				Toast.makeText(activity.getApplicationContext(), "周计划提交失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
