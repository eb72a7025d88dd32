/*
 * Loads one channel sales report off the main thread and shows it in the owning activity. The
 * activity's currentTab picks the request: the "Day" tab sends a single-day request, and every
 * other tab sends the week or month request. onPreExecute opens a cancelable progress dialog and
 * stores it in the activity. onPostExecute dismisses that dialog, then either toasts an error or
 * hands the results to one of two render methods.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.util.StringUtils;

final class ChannelBelongSalesReportTask extends
		AsyncTask<Object, Object, Object> {
	/**
	 * The owning screen, whose progressDialog, currentTab and dayDateView fields are read and
	 * written by all three task stages.
	 */
	final ChannelBelongSalesReportActivity activity;

	ChannelBelongSalesReportTask(ChannelBelongSalesReportActivity activity) {
		super();
		this.activity = activity;
	}

	/** The byte argument is ignored; callers pass (byte) 0. */
	ChannelBelongSalesReportTask(ChannelBelongSalesReportActivity activity, byte b) {
		this(activity);
	}

	/**
	 * params[0] must be a SalesReportForm; the returned Message is passed unchanged to
	 * onPostExecute.
	 */
	protected final Object doInBackground(Object[] params) {
		SalesReportForm form = (SalesReportForm) params[0];
		SalesReportRequester requester = new SalesReportRequester(
				activity.getApplicationContext());
		Message resultMessage = null;
		// Only the day request gets a date set here: the text shown as yyyy-MM-dd is stored as
		// yyyyMMdd. The other request sends the form as the caller filled it.
		if (("Day").equals(activity.currentTab)) {
			form.setSalesDate(
					StringUtils.replace(
							activity.dayDateView.getText().toString(), "-", ""));
			resultMessage = requester.getChannelADaySalesReport(form);
		} else {
			resultMessage = requester.getChannelAWeekOrMonthSalesReport(form);
		}
		return resultMessage;
	}

	protected final void onPostExecute(Object result) {
		Message message = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Any code but 1000 marks a failure whose obj is the message text. 1000 expects
		// SalesReportResults in obj.
		if (message.what != 1000) {
			activity.showToast(message.obj.toString());
		} else {
			SalesReportResults results = (SalesReportResults) message.obj;

			// The render method is chosen by the division the server reports, ignoring case, not
			// by the tab that was open.
			if (results.getResultsDivision().equalsIgnoreCase("Day")) {
				activity.renderDayResults(results);
			} else {
				activity.renderWeekOrMonthResults(results);
			}
			// Returned to the Message pool only after rendering has finished with its obj.
			message.recycle();
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// The listener receives this task, so cancelling the dialog can reach the running request.
		activity.progressDialog
				.setOnCancelListener(new ChannelBelongSalesReportTaskCancelListener(
						this));
	}
}
