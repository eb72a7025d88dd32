/*
 * Sends one sale to SalesInputManager.insertChannelSale in the background and updates the entry
 * form with the result. Before it runs, it shows a progress dialog held in the activity's
 * progressDialog field. Afterwards, on the UI thread, it dismisses that dialog and re-enables
 * saveButton, which SubmitSaleClickListener disables before starting this task. A what of 1000
 * carries the server answer, and the return code of its first result entry decides whether the
 * form is cleared and is shown as a toast.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class SaleInsertTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	SaleInsertTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SaleInputCancelInfo saledata = ((SaleInputCancelInfo[]) params)[0];
		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());
		return manager.insertChannelSale(saledata);
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Re-enabled on every outcome, so the user can try again after a failed submit.
		activity.saveButton.setEnabled(true);

		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo response = (SaleInputCancelInfo) msg.obj;
			List<SaleInputCancelInfo> result_list = response
					.getSaleInputCancelResult();
			final SaleInputCancelInfo sr = result_list.get(0);

			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The IMEI text is saved in pendingProduct before the inputs may be cleared below.
			activity.pendingProduct = activity.imeiInput.getText()
					.toString();

			// The form is cleared only when the return code exactly equals one of these two
			// success texts. Any other text leaves the inputs in place for correction.
			if ("销售信息录入成功！".equals(sr.getReturnCode())
					|| "注册成功".equals(sr.getReturnCode())) {
				activity.imeiInput.setText("");
				activity.priceInput.setText("");
				activity.digitCodeInput.setText("");
				activity.photoView.setImageResource(R.drawable.shop_default);
			}
			Toast.makeText(activity.getApplicationContext(),
					sr.getReturnCode(), Toast.LENGTH_LONG).show();
			msg.recycle();
		}

	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...",
				true);
	}
}
