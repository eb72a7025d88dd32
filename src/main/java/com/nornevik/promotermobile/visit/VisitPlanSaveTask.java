/*
 * Saves one planned shop visit in the background behind a progress dialog. On success (code 1000)
 * it clears the plan description input, shows the returned text and reloads the plans for the
 * selected date. On any other code it shows the text and keeps the input, so the entry can be
 * corrected.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

/**
 * 保存拜访计划项
 */
final class VisitPlanSaveTask extends AsyncTask<VisitPlanShop, Void, Message> {

	private final VisitProgressActivity activity;

	private VisitPlanSaveTask(VisitProgressActivity activity) {
		super();
		this.activity = activity;
	}

	VisitPlanSaveTask(VisitProgressActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存数据...", true);
	}

	@Override
	protected Message doInBackground(VisitPlanShop... params) {
		VisitPlanShop planShop = params[0];
		VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
		Message message = visitQuery.saveVisitPlanShop(planShop);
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
			activity.planDescInput.setText("");
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
			activity.loadPlans(activity.selectedDate);
			// Recycled last, after loadPlans, because nothing after this point reads the message.
			message.recycle();
		}
	}
}
