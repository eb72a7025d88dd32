/*
 * Fetches channel sales report data in the background and hands it to ChannelSalesReportActivity.
 * The activity's division field decides the request. For "Day", the shown date is copied into the
 * form; otherwise the week-or-month request is sent. A progress dialog stored on the activity
 * spans the request: onPreExecute creates it and onPostExecute dismisses and clears it, then
 * toasts an error or renders the results.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.util.StringUtils;

final class ChannelSalesReportTask extends AsyncTask<Object, Object, Object> {
	final ChannelSalesReportActivity activity;

	ChannelSalesReportTask(ChannelSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Expects a SalesReportForm as params[0] and returns the requester's Message for
	 * onPostExecute.
	 */
	protected final Object doInBackground(Object[] params) {
		SalesReportForm form = (SalesReportForm) params[0];
		SalesReportRequester requester = new SalesReportRequester(this.activity
				.getApplicationContext());
		Message resultMessage = null;
		// The dateText value yyyy-MM-dd is sent as yyyyMMdd in salesDate. The other request leaves
		// the form's date as is.
		if (("Day").equals(activity.division)) {
			form.setSalesDate(StringUtils.replace(
					this.activity.dateText.getText().toString(), "-", ""));
			resultMessage = requester.getChannelDaySalesReport(form);
		} else {
			resultMessage = requester.getChannelWeekOrMonthSalesReport(form);
		}
		return resultMessage;
	}

	protected final void onPostExecute(Object result) {
		Message message = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Any code but 1000 means obj holds error text. Otherwise obj must be SalesReportResults.
		if (message.what != 1000) {
			activity.showToast(message.obj.toString());
		} else {
			SalesReportResults results = (SalesReportResults) message.obj;

			// The branch follows the division stored in the results, compared without case, rather
			// than activity.division.
			if (results.getResultsDivision().equalsIgnoreCase("Day")) {
				activity.renderDayResults(results);
			} else {
				activity.renderPeriodResults(results);
			}
			message.recycle();
		}
	}

	/**
	 * The dialog is indeterminate and can be closed with back but not by touching outside it.
	 */
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog
				.setOnCancelListener(new ChannelSalesReportTaskCancelListener(
						this));
	}
}
