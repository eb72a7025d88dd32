/*
 * Deletes one shop visit from the visit plan behind a progress dialog. It then shows the returned
 * text and reloads the plans for the activity's selected date. Only code 9000 counts as failure
 * here.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

/**
 * 删除拜访计划项
 */
final class VisitPlanDeleteTask extends AsyncTask<VisitPlanShop, Void, Message> {

	private final VisitProgressActivity activity;

	private VisitPlanDeleteTask(VisitProgressActivity activity) {
		super();
		this.activity = activity;
	}

	VisitPlanDeleteTask(VisitProgressActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在删除数据...", true);
	}

	@Override
	protected Message doInBackground(VisitPlanShop... params) {
		VisitPlanShop planShop = params[0];
		VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
		Message message = visitQuery.deleteShopVisit(planShop);
		return message;
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Example: a returned what of 1000, or any value other than 9000, takes the else branch
		// and reloads the plans.
		if (message.what == 9000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
			message.recycle();
			// The message is recycled before this reload, since only the text in obj was needed.
			activity.loadPlans(activity.selectedDate);
		}
	}
}
