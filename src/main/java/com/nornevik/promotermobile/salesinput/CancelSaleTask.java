/*
 * Cancels one sale in the background through SalesInputManager.deleteChannelSale and reports the
 * outcome as a toast. It shares the activity's progressDialog field with the other tasks:
 * onPreExecute sets it, and onPostExecute dismisses and nulls it first. On a what of 1000 only the
 * first entry of the result list is read, the soft keyboard is hidden, and that entry's return
 * code is shown.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class CancelSaleTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	CancelSaleTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Works only when execute receives a SaleInputCancelInfo array, since the varargs array
		// itself is cast.
		SaleInputCancelInfo saledata = ((SaleInputCancelInfo[]) params)[0];
		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());
		return manager.deleteChannelSale(saledata);
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo tmpInfo = (SaleInputCancelInfo) msg.obj;
			List<SaleInputCancelInfo> result_list = tmpInfo
					.getSaleInputCancelResult();
			final SaleInputCancelInfo sr = result_list.get(0);

			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Concatenating with "" turns a null return code into the text "null" instead of
			// failing.
			Toast.makeText(activity.getApplicationContext(),
					"" + sr.getReturnCode(), Toast.LENGTH_LONG).show();
			msg.recycle();
		}

	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...",
				true);
	}
}
