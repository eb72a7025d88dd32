/*
 * Saves one sale by wrapping it in a one-element list. The list goes to saveSalesWithUser when
 * activity.shopCd is non-empty, and to saveSalesLocally otherwise. The progress dialog and the
 * re-enabled tempButton frame the work. On a non-9000 result the keyboard is hidden, the fields
 * may be cleared, the pending serial and remark are set and a fixed saved message is toasted.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.ArrayList;
import java.util.List;

final class SaleSaveTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	SaleSaveTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SaleInputCancelInfo saledata = ((SaleInputCancelInfo[]) params)[0];

		// The manager methods take a list, so the single record is wrapped.
		List<SaleInputCancelInfo> salesData = new ArrayList<SaleInputCancelInfo>();
		salesData.add(saledata);

		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());

		Message dml;
		if (activity.shopCd.length() > 0)
			dml = manager.saveSalesWithUser(salesData);
		else
			dml = manager.saveSalesLocally(salesData);

		return dml;
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.tempButton.setEnabled(true);

		if (msg.what == 9000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.pendingProduct = activity.imeiInput.getText()
					.toString();
			Object obj = msg.obj;

			// Only what == 1000 clears the fields. Other non-9000 values keep the fields but still
			// set the pending values and show the message.
			if (msg.what == 1000) {
				activity.imeiInput.setText("");
				activity.priceInput.setText("");
				activity.digitCodeInput.setText("");
				// activity.returnCode is the product code set by SubmitSaleClickListener. The
				// leading @ puts CTV at index 1, so the > 0 test accepts it, while an absent code
				// gives -1 and keeps the quantity.
				if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(activity.returnCode) > 0)
					activity.qtyInput.setText("");
				activity.photoView.setImageResource(R.drawable.shop_default);
			}
			activity.pendingSerial = "保存成功";
			// pendingRemark becomes LOCAL whichever save method ran.
			activity.pendingRemark = "LOCAL";

			int topView = msg.what;
			Toast.makeText(activity.getApplicationContext(),
					activity.pendingSerial, Toast.LENGTH_LONG).show();
			msg.recycle();
			activity.insertProgress.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存数据...",
				true);
	}
}
