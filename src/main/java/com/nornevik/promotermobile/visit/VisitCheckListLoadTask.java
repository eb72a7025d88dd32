/*
 * Loads the visit education records for the activity's plan date and shop off the main thread,
 * then adds them to the activity's list and renders them.
 */
package com.nornevik.promotermobile.visit;

import android.os.AsyncTask;

import java.util.List;

//加载列表数据并显示的异步处理
final class VisitCheckListLoadTask extends AsyncTask {
	final VisitCheckActivity activity;

	private VisitCheckListLoadTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitCheckListLoadTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object...p) {
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		return query.listVisitEdu(activity.planYmd, activity.shopCode);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List eduList=(List)obj;
		// addAll appends, so records from an earlier run stay in visitEduList while showEduList
		// receives only this batch.
		activity.visitEduList.addAll(eduList);
		activity.showEduList(eduList);
	}
}
