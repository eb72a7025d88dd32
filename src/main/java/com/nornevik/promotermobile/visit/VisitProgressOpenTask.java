/*
 * Loads the execution detail for a planned shop visit, using the shop id and plan date of the
 * VisitPlanShop passed to execute, and opens VisitCheckActivity with it. A progress dialog is
 * shown while the query runs. A code other than 1000 shows the returned text instead. The intent
 * extras come from the returned VisitProgress, not from the input, so the check screen gets the
 * values the query returned.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitPlanShop;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

/**
 * 加载拜访执行明细并打开检查页面
 */
final class VisitProgressOpenTask extends AsyncTask<VisitPlanShop, Void, Message> {

	private final VisitProgressActivity activity;

	private VisitProgressOpenTask(VisitProgressActivity activity) {
		super();
		this.activity = activity;
	}

	VisitProgressOpenTask(VisitProgressActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在从服务器获取数据...", true);
	}

	@Override
	protected Message doInBackground(VisitPlanShop... params) {
		VisitPlanShop planShop = params[0];
		VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
		// Only the first VisitPlanShop passed to execute is used, and it must have a shop
		// attached.
		Message message = visitQuery.loadVisitExecuteDetail(planShop.getShop().getShopId(), planShop.getPlanYMD());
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
			VisitProgress visitProgress = (VisitProgress) message.obj;
			Intent intent = new Intent();
			// These four extra keys are what connects this task to VisitCheckActivity, so renaming
			// one here needs the same change where that activity reads it.
			intent.putExtra("PLAN_YMD", visitProgress.getPlanYMD());
			intent.putExtra("PLAN_YW", visitProgress.getPlanYW());
			intent.putExtra("SHOP_CD", visitProgress.getShop().getShopId());
			intent.putExtra("SHOP_NM", visitProgress.getShop().getShopName());
			intent.setClass(activity.getApplicationContext(), VisitCheckActivity.class);
			// The launch goes through this activity, and setClass only names the target class.
			activity.startActivity(intent);
			message.recycle();
		}
	}
}
