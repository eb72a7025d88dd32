/*
 * Sends one SaleInputCancelInfo through SalesInputManager.returnSale off the UI thread while a
 * progress dialog covers the call. onPostExecute toasts either the error text or the server's
 * return code. When one of two specific return codes arrives while the activity is on the Day
 * division, it resets day paging and reloads the day report with SRSalesReportTask using the
 * activity's day query form.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesinput.SalesInputManager;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class SaleInputCancelTask extends AsyncTask {
	final SRSalesReportActivity srSalesReportActivity;

	SaleInputCancelTask(SRSalesReportActivity srsalesreportactivity) {
		this.srSalesReportActivity = srsalesreportactivity;
	}

	SaleInputCancelTask(SRSalesReportActivity srsalesreportactivity, byte b) {
		this(srsalesreportactivity);
	}

	protected final void onPreExecute() {
		this.srSalesReportActivity.progressDialog = ProgressDialog.show(
				this.srSalesReportActivity, "", "正在提交数据...", true);
	}

	protected final Object doInBackground(Object[] obj) {
		// The varargs array is cast as a whole, so callers must pass a SaleInputCancelInfo[]; a
		// plain Object[] fails the cast.
		SaleInputCancelInfo[] params = (SaleInputCancelInfo[]) obj;
		SaleInputCancelInfo form = params[0];
		SalesInputManager salesinputmanager = new SalesInputManager(
				this.srSalesReportActivity.getApplicationContext());
		Message result = salesinputmanager.returnSale(form);
		return result;
	}

	protected final void onPostExecute(Object obj) {
		Message result = (Message) obj;
		if (this.srSalesReportActivity.progressDialog != null) {
			this.srSalesReportActivity.progressDialog.dismiss();
			this.srSalesReportActivity.progressDialog = null;
		}
		// When what is not 1000, obj is a String and is shown as-is.
		if (result.what != 1000) {
			Toast.makeText(this.srSalesReportActivity.getApplicationContext(),
					(String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			// Only the first entry of the result list is read, and its return code is both shown
			// and tested.
			SaleInputCancelInfo saleinputcancelinfo = (SaleInputCancelInfo) ((SaleInputCancelInfo) result.obj)
					.getSaleInputCancelResult().get(0);
			Toast.makeText(this.srSalesReportActivity.getApplicationContext(),
					saleinputcancelinfo.getReturnCode(), Toast.LENGTH_LONG).show();
			if ((("返品申请成功".equals(saleinputcancelinfo.getReturnCode()))
					|| ("返品删除成功".equals(saleinputcancelinfo.getReturnCode())))
					&& ("Day".equals(this.srSalesReportActivity.currentDivision))) {
				// The old day rows are removed and the layout reference is cleared. The day query
				// then restarts at page 1 with the default page size, the day shop and the sales
				// type, so the list is rebuilt from its first page.
				this.srSalesReportActivity.dayResultLayout.removeAllViews();
				this.srSalesReportActivity.dayResultLayout = null;
				this.srSalesReportActivity.dayPageNo = 1;
				this.srSalesReportActivity.dayQueryForm.setPageNo(1);
				this.srSalesReportActivity.dayQueryForm
						.setPageDataCount(Constant.PAGEDATACOUNT);
				this.srSalesReportActivity.dayQueryForm
						.setShop(this.srSalesReportActivity.dayShop);
				this.srSalesReportActivity.dayQueryForm
						.setSalesType(this.srSalesReportActivity.salesType);
				new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
						.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
			}
			result.recycle();
		}
	}
}
