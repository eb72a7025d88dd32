/*
 * Sends the first sale to deleteRemoteSale on a background thread while a progress dialog is
 * shown. It then dismisses the dialog and toasts either the error text or the first result's
 * return code.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

final class SerialLookupTask extends AsyncTask {
	final SalesInputCancelActivity activity;

	SerialLookupTask(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		SaleInputCancelInfo[] sales = (SaleInputCancelInfo[]) params;
		// Only the first element is used, so execute must receive at least one sale.
		SaleInputCancelInfo sale = sales[0];

		SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());

		return manager.deleteRemoteSale(sale);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// For what == 1000, obj must hold at least one result entry. Otherwise obj is the error
		// text.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo result_info = ((SaleInputCancelInfo) msg.obj).getSaleInputCancelResult().get(0);
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
			// getCurrentFocus() supplies the window token, so the
			// keyboard is hidden only while a view holds focus.
			if (this.activity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The "" + concatenation turns a null return code into the text "null" instead of
			// passing null to makeText.
			Toast.makeText(this.activity.getApplicationContext(), "" + result_info.getReturnCode(), Toast.LENGTH_LONG).show();

			msg.recycle();
		}
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交数据...", true);
	}
}
