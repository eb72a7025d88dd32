/*
 * Runs a region-list query off the UI thread for a CRMBasicActivity. onPreExecute replaces the
 * activity's shared progressDialog, and doInBackground calls CrmCustomerApi.listCrmRegions and
 * returns its Message. onPostExecute clears the dialog, then either toasts the failure text or
 * hands the CRMRegionResult to onListRegionSuccess.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;

/**
 * 查询区域列表异步执行器
 */
final class RegionQueryTask2 extends AsyncTask<Object, Object, Object> {
	final CRMBasicActivity activity;

	private RegionQueryTask2(CRMBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		// Any dialog still on the activity is closed and cleared first, so only one stays on
		// screen.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求查询信息...", true);   
	}

	@Override
	protected final Object doInBackground(Object... regions) {
		// The cast needs the varargs array itself to be a CRMRegion[], and only element 0 is used.
		CRMRegion region = ((CRMRegion[]) regions)[0];
		// 结果封装在msg实体类对象中返回主线程，如果成功，则obj对象类型为CRMRegionResult，如果失败，则obj对象类型为String类型，提示失败消息
		CrmCustomerApi crmCustomerApi = new CrmCustomerApi(
				activity.getApplicationContext());
		Message msg = crmCustomerApi.listCrmRegions(region);
		return msg;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}      
		// Only what 1000 counts as success; any other code has its obj cast to String for the
		// toast.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		} else {
			CRMRegionResult rr = (CRMRegionResult) msg.obj;
			activity.onListRegionSuccess(rr);
			msg.recycle();
		}
	}

	/* synthetic */RegionQueryTask2(CRMBasicActivity activity,
			byte unused) {
		this(activity);
	}
}
