/*
 * Loads one page of PSI data for PsiActivity off the UI thread. onPreExecute shows a cancelable
 * progress dialog and stores it on the activity. doInBackground turns the activity's dates into
 * the format its date type needs and calls PsiDataService.queryPsiData. onPostExecute dismisses
 * the dialog, then either toasts the message text or hands the result to paintLayout.
 */
package com.nornevik.promotermobile.psi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.psi.entity.PsiSearchForm;
import com.nornevik.promotermobile.util.DateUtil;

final class PsiQueryTask extends AsyncTask {
	final PsiActivity activity;

	PsiQueryTask(PsiActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求PSI列表数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog goes to TaskCancelListener, which receives this task.
		this.activity.progressDialog.setOnCancelListener(new TaskCancelListener(this));
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		PsiDataService dataService = new PsiDataService(this.activity.getApplicationContext());
		PsiSearchForm searchForm = new PsiSearchForm();
		// Start and end are read as "yyyy-MM-dd" and rewritten as yyyyMMdd, yyyyww or yyyyMM for
		// DAY, WEEK or MONTH. Any other date type leaves both dates unset on the form.
		if ("DAY".equals(this.activity.dateType)) {
			searchForm.setStartDate(DateUtil.convert(this.activity.startDate, "yyyy-MM-dd", "yyyyMMdd"));
			searchForm.setEndDate(DateUtil.convert(this.activity.endDate, "yyyy-MM-dd", "yyyyMMdd"));
		} else if ("WEEK".equals(this.activity.dateType)) {
			searchForm.setStartDate(DateUtil.convert(this.activity.startDate, "yyyy-MM-dd", "yyyyww"));
			searchForm.setEndDate(DateUtil.convert(this.activity.endDate, "yyyy-MM-dd", "yyyyww"));
		} else if ("MONTH".equals(this.activity.dateType)) {
			searchForm.setStartDate(DateUtil.convert(this.activity.startDate, "yyyy-MM-dd", "yyyyMM"));
			searchForm.setEndDate(DateUtil.convert(this.activity.endDate, "yyyy-MM-dd", "yyyyMM"));
		}
		searchForm.setDateTp(this.activity.dateType);
		searchForm.setItemName(this.activity.itemCode);
		return dataService.queryPsiData(searchForm, this.activity.requestPage, this.activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Object param) {
		Message msg = (Message) param;
		// The field is cleared after dismissing so later code sees that no dialog is showing.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Every code but 1000, including 9040 and codes from the request itself, shows a toast.
		// Only 1000 goes to paintLayout.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			this.activity.paintLayout(msg.obj);
			// The Message is recycled only on the success path, after paintLayout has been given
			// its obj.
			msg.recycle();
		}
	}

}
