/*
 * Saves one VisitEdu record in the background. It updates the stored row when the activity is not
 * in "ADD" mode and a record of the same education type exists for planYmd and shopCd; otherwise
 * it inserts. Success toasts the message and closes the activity, while failure only toasts.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitEdu;

/**
 * 保存教育数据的异步任务
 * @see SaveVisitEduTask#onPostExecute(Object)
 */
final class SaveVisitEduTask extends AsyncTask {

	/** 宿主activity */
	private final VisitEduActivity activity;

	SaveVisitEduTask(VisitEduActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "保存数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 获取查询参数
		VisitEdu visitEdu = ((VisitEdu[]) params)[0];
		VisitQuery query = new VisitQuery(activity.getApplicationContext());
		boolean isExisted = query.hasVisitEduType(activity.planYmd, activity.shopCd, visitEdu.getVistEduTp());
		// In "ADD" mode a save is always an insert, even if that type is already stored; edit mode
		// also inserts when no such row exists.
		if (!activity.addFlag.equals("ADD") && isExisted) {
			return query.updateVisitEdu(visitEdu);
		}
		return query.saveVisitEdu(visitEdu);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {// DB保存失败
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.finish();
			System.gc();
		}
	}

}
