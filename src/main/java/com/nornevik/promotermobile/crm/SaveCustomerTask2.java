/*
 * Saves a Customer in the background for a CRMBasicActivity, passing the activity's saveOption,
 * imei and saveExtra to CrmCustomerApi.saveCustomer. onPostExecute closes the shared
 * progressDialog and shows resultView. On failure it toasts the message and writes it to
 * errorTextView when that view exists. On success it returns the imei through setResult and
 * finishes the activity.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

/**
 * 保存会员信息异步执行器
 */
final class SaveCustomerTask2 extends AsyncTask<Object, Object, Object> {
	final CRMBasicActivity activity;

	private SaveCustomerTask2(CRMBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存信息...", true);   
	}

	@Override
	protected final Object doInBackground(Object... customers) {
		// The array must itself be a Customer[]; elements after the first are ignored.
		Customer customer = ((Customer[]) customers)[0];
		CrmCustomerApi crmCustomerApi = new CrmCustomerApi(
				activity.getApplicationContext());
		Message msg = crmCustomerApi.saveCustomer(customer, activity.saveOption, activity.imei, activity.saveExtra);
		return msg;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog =null;
		}
			// resultView is shown on both outcomes, so it must be non-null whenever this task
			// runs.
			activity.resultView.setVisibility(View.VISIBLE);
			if (msg.what != 1000) {
				Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
				if(activity.errorTextView != null) {
					activity.errorTextView.setText("错误信息：" + (String) msg.obj);
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
				msg.recycle();
				// The result Intent carries the imei under the key "imei" with result code 1000.
				Intent data = new Intent();
				data.putExtra("imei", activity.imei);
				activity.setResult(1000, data);
				activity.finish();
			}
	}

	/* synthetic */SaveCustomerTask2(CRMBasicActivity activity,
			byte unused) {
		this(activity);
	}
}
