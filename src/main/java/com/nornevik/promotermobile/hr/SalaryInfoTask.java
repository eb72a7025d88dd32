/*
 * Requests a promoter's salary data for one search form on a worker thread behind a modal progress
 * dialog, then toasts an error or passes the result to the activity's paintLayout. The dialog is
 * kept in the activity's shared progressDialog field: onPreExecute sets it and onPostExecute
 * dismisses and clears it on the UI thread.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.hr.entity.PromoterSalarySearchForm;

final class SalaryInfoTask extends AsyncTask {
	
	final SalaryActivity activity;
	
	private SalaryInfoTask(final SalaryActivity salaryActivity) {
		this.activity = salaryActivity;
	}

	SalaryInfoTask(final SalaryActivity salaryActivity, byte b) {
		this(salaryActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求导购员工资信息...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first form in the arguments is sent to the API.
		PromoterSalarySearchForm[] form = (PromoterSalarySearchForm[])params;
		PromoterHrApi service = new PromoterHrApi(this.activity.getApplicationContext());
		// The API returns a Message whose what code selects the branch in onPostExecute.
		return service.getPromoterSalary(form[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		// Here the dialog is dismissed whenever the field is set, whether or not it is showing,
		// then nulled.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Any code but 1000 means obj is an error text; otherwise obj is cast to
		// PromoterSalaryListResult.
		if (message.what != 1000) {
			// The toast uses the application object as its context, not the activity.
			Toast msgBox = Toast.makeText(this.activity.getApplication(), (String) message.obj, Toast.LENGTH_LONG);
			msgBox.show();
		} else {
			PromoterSalaryListResult salaryListResult = (PromoterSalaryListResult)message.obj;
			this.activity.paintLayout(salaryListResult);
			// Recycling happens after paintLayout has used the result.
			message.recycle();
		}
	}
}
