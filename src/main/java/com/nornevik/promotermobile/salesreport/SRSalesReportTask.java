/*
 * Runs one sales report request off the UI thread for the SR sales report activity. onPreExecute
 * shows a progress dialog, and doInBackground picks the day request or the week/month request from
 * the activity's current division. onPostExecute closes the dialog and either toasts the error
 * text or hands the results to the activity's day or week/month display.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.util.StringUtils;

final class SRSalesReportTask extends AsyncTask {
	final SRSalesReportActivity srSalesReportActivity;

	SRSalesReportTask(SRSalesReportActivity srsalesreportactivity) {
		this.srSalesReportActivity = srsalesreportactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	SRSalesReportTask(SRSalesReportActivity srsalesreportactivity, byte b) {
		this(srsalesreportactivity);
	}

	protected final void onPreExecute() {
		this.srSalesReportActivity.progressDialog = ProgressDialog.show(
				this.srSalesReportActivity, "", "正在向服务器请求数据...", true);
	}

	protected final Object doInBackground(Object[] obj) {
		Object[] params = obj;
		SalesReportForm form = (SalesReportForm) params[0];
		SalesReportRequester salesreportrequester = new SalesReportRequester(
				this.srSalesReportActivity.getApplicationContext());
		Message result = null;
		// Only the day request reads the date field: its yyyy-MM-dd text loses its dashes to
		// become yyyyMMdd and overwrites the form's sales date.
		if ("Day".equals(this.srSalesReportActivity.currentDivision)) {
			form.setSalesDate(StringUtils.replace(
					this.srSalesReportActivity.dateText.getText().toString(),
					"-", ""));
			result = salesreportrequester.getSrDaySalesReport(form);
		} else {
			result = salesreportrequester.getSrWeekOrMonthSalesReport(form);
		}
		return result;
	}

	protected final void onPostExecute(Object obj) {
		Message result = (Message) obj;
		if (this.srSalesReportActivity.progressDialog != null) {
			this.srSalesReportActivity.progressDialog.dismiss();
			this.srSalesReportActivity.progressDialog = null;
		}
		// When what is not 1000, obj is shown as a text message. 1000 means obj must be a
		// SalesReportResults.
		if (result.what != 1000) {
			this.srSalesReportActivity.showToast(result.obj.toString());
		} else {
			SalesReportResults salesreportresults = (SalesReportResults) result.obj;
			// The display is chosen from the division named in the returned results, compared
			// without case, not from the activity's current division.
			if (salesreportresults.getResultsDivision().equalsIgnoreCase("Day"))
				this.srSalesReportActivity.showDayResults(salesreportresults);
			else
				this.srSalesReportActivity
						.showWeekOrMonthResults(salesreportresults);
			// The Message is recycled only on this success path.
			result.recycle();
		}
	}
}
