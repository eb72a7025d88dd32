/*
 * Submits a list of SaleInputCancelInfo records in the background through
 * SalesInputManager.insertAllSrSales, passing the activity's pendingCode. onPreExecute stores the
 * progress dialog in the shared activity.progressDialog field, and onPostExecute dismisses and
 * clears it before it reads the returned Message. When what is 1000, the nested result list goes
 * to updateLocalSendStatus, and the sale list is refreshed unless that update reports 9000.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

/**
 * 批量上传后台任务
 */

 final class BulkUploadTask extends
		AsyncTask<List<SaleInputCancelInfo>, Integer, Message> {

	final SRSalesInputActivity activity;

	BulkUploadTask(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Message doInBackground(List<SaleInputCancelInfo>... dataList) {
		// Only the first list passed to execute is submitted, and any further lists are ignored.
		return submitList(dataList);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在提交数据...", true);
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// When what is 1000, obj carries a SaleInputCancelInfo result. Any other value carries a
		// text to show.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo returnSc = (SaleInputCancelInfo) message.obj;
			// The result list sits two levels deep: the first entry of the returned info holds its
			// own result list, and that list is what the local update receives.
			SaleInputCancelInfo sc = returnSc.getSaleInputCancelResult().get(0);
			List<SaleInputCancelInfo> scResult = sc.getSaleInputCancelResult();
			SalesInputManager repository = new SalesInputManager(
					activity.getApplicationContext());
			Message msg = repository.updateLocalSendStatus(scResult);
			// A 9000 from the local update still shows its text but leaves the sale list
			// unrefreshed.
			if (msg.what == 9000) {
				Toast.makeText(activity.getApplicationContext(),
						(String) msg.obj, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						(String) msg.obj, Toast.LENGTH_LONG).show();
				activity.refreshSaleList();
				msg.recycle();
			}
		}
	}

	private Message submitList(List<SaleInputCancelInfo>... dataList) {
		List<SaleInputCancelInfo> list = (List<SaleInputCancelInfo>) dataList[0];
		SalesInputManager repository = new SalesInputManager(
				activity.getApplicationContext());
		Message message = null;
		try {
			// Any exception from the insert becomes a 9000 Message with a failure text, so
			// onPostExecute takes the toast branch.
			message = repository.insertAllSrSales(list, activity.pendingCode);
		} catch (Exception e) {
			e.printStackTrace();
			message = Message.obtain();
			message.what = 9000;
			message.obj = "提交数据失败";
		}
		return message;
	}
}
