/*
 * Deletes one SaleInputCancelInfo through SalesInputManager.deleteSrSale in the background, while
 * the activity's progress dialog stays up from onPreExecute until onPostExecute. The dialog lives
 * in the shared activity.progressDialog field and is set to null after it is dismissed. The
 * returned Message is either shown as text or, when what is 1000, read for the first result
 * entry's return code, which is then toasted.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

 final class SrSaleSaveTask extends
		AsyncTask<SaleInputCancelInfo, Integer, Message> {

	final SRSalesInputActivity activity;

	SrSaleSaveTask(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Message doInBackground(SaleInputCancelInfo... sii) {
		// Only the first argument is used, and the Message comes straight from deleteSrSale.
		SaleInputCancelInfo info = sii[0];
		SalesInputManager repository = new SalesInputManager(
				activity.getApplicationContext());
		return repository.deleteSrSale(info);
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
		// With what 1000, obj is a SaleInputCancelInfo; otherwise obj is a text.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo returnSii = (SaleInputCancelInfo) message.obj;
			SaleInputCancelInfo sii = returnSii.getSaleInputCancelResult().get(
					0);
			// The keyboard is hidden through the focused view's window token, so only while some
			// view holds focus.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Toast.makeText(activity.getApplicationContext(),
					sii.getReturnCode() + "", Toast.LENGTH_LONG).show();
			// The Message is recycled only on the success path, and only after its obj has been
			// read.
			message.recycle();
		}
	}
}
