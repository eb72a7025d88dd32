/*
 * Fetches the stock-shortage records for the activity's planYmd and shopCode in the background and
 * hands the list to showLackList on the UI thread.
 */
package com.nornevik.promotermobile.visit;

import android.os.AsyncTask;

import java.util.List;

//查询缺货列表并显示的异步处理
final class VisitCheckQueryTask extends AsyncTask {
	final VisitCheckActivity activity;

	private VisitCheckQueryTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitCheckQueryTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		// Both keys are read from the activity when the task runs, not when it is created.
		return query.getVisitLacks(activity.planYmd, activity.shopCode);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List itemList=(List)obj;
		activity.showLackList(itemList);
	}
}
