/*
 * Uploads a list of SaleInputCancelInfo items off the UI thread and then records the per-item
 * results locally. onPreExecute puts a progress dialog in the activity's shared progressDialog
 * field. doInBackground passes the first list and the activity's saleSecurityCode to
 * SalesInputManager.insertAllChannelWapSales. onPostExecute dismisses the dialog; a 1000 result
 * has its items passed to updateLocalSendStatus, and any other result is shown as a toast.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class BatchUploadTask2 extends
		AsyncTask {

	/**
	 * Owning activity, read for its context, progress dialog field, security code and sales list
	 * view.
	 */
	final CHSalesInputActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// execute passes a varargs array of lists; only the first list is uploaded.
		List alist[] = (List[]) aobj;
		return submitBatch(alist);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// A what of 1000 carries a SaleInputCancelInfo holding per-item results. Any other code
		// carries a String in obj.
		Message message1 = (Message) obj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Setting the field back to null after dismissing it means a later task on the same
			// activity finds no stale dialog.
			activity.progressDialog = null;
		}
		if (message1.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message1.obj, Toast.LENGTH_LONG).show();
		} else {
			List<SaleInputCancelInfo> list = ((SaleInputCancelInfo) message1.obj)
					.getSaleInputCancelResult();
			Message message2 = (new SalesInputManager(
					activity.getApplicationContext()))
					.updateLocalSendStatus(list);
			// Both branches toast message2.obj, but only a result other than 9000 rebuilds the
			// sales list and recycles the Message.
			if (message2.what == 9000) {
				Toast.makeText(activity.getApplicationContext(),
						(String) message2.obj, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						(String) message2.obj, Toast.LENGTH_LONG).show();
				activity.buildSalesListView();
				message2.recycle();
			}
		}
	}

	BatchUploadTask2(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"\u6b63\u5728\u63d0\u4ea4\u6570\u636e...", true);
	}

	private Message submitBatch(List alist[]) {
		List<SaleInputCancelInfo> list = alist[0];
		SalesInputManager salesinputmanager = new SalesInputManager(
				activity.getApplicationContext());
		Message message;
		try {
			message = salesinputmanager.insertAllChannelWapSales(list,
					activity.saleSecurityCode);
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any exception becomes a 9000 Message carrying the exception text, so onPostExecute
			// takes its toast branch.
			message = Message.obtain();
			message.what = 9000;
			message.obj = exception.toString();
		}
		return message;
	}
}
