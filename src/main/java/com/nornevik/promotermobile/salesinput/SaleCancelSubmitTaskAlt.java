/*
 * Saves one sale to local storage on a background thread, then resets the entry form. The first
 * array element is wrapped in a list for saveSalesLocally. onPostExecute dismisses the shared
 * progress dialog and re-enables tempButton. Only what 9000 is treated as failure. Any other
 * result hides the keyboard, records pendingCode and pendingValue "LOCAL" for the CRM search, and
 * toasts a fixed saved text. The form and QR state are cleared only when what is 1000.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class SaleCancelSubmitTaskAlt extends AsyncTask {

	final SalesInputCancelActivity activity;

	SaleCancelSubmitTaskAlt(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] args) {
		List<SaleInputCancelInfo> sales = new ArrayList<SaleInputCancelInfo>();
		SaleInputCancelInfo sale = ((SaleInputCancelInfo[]) args)[0];
		sales.add(sale);
		return new SalesInputManager(this.activity.getApplicationContext()).saveSalesLocally(sales);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		this.activity.tempButton.setEnabled(true);

		// Only 9000 is handled as an error here, so any other what value, not just 1000, still
		// reaches the saved toast below.
		if (msg.what == 9000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Read before imeiEdit is cleared, so the entered IMEI stays available to
			// CrmSearchClickListener.
			this.activity.pendingCode = this.activity.imeiEdit.getText().toString();

			Object saveResult = msg.obj;

			if (1000 == msg.what) {
				this.activity.imeiEdit.setText("");
				this.activity.priceEdit.setText("");
				this.activity.digitCodeEdit.setText("");
				this.activity.imagePath = "";
				if (this.activity.qrStatusView.getVisibility() == View.VISIBLE)
					this.activity.qrStatusView.setText("未 扫描二维码");
				this.activity.scannedQr = "";
				// The leading "@" makes every listed code match at index 1 or later, so > 0 means
				// found; e.g. "WM" sits at 17.
				if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(this.activity.checkInfo) > 0) {
					this.activity.qtyEdit.setText("");

					this.activity.invoiceTypeSpinner.setEnabled(true);
					this.activity.invoiceCodeEdit.setEnabled(true);
					this.activity.invoiceNoEdit.setEnabled(true);
					this.activity.invoicePriceEdit.setEnabled(true);
					this.activity.invoiceDateEdit.setEnabled(true);
					this.activity.invoiceChkCodeEdit.setEnabled(true);
					this.activity.taxAmountEdit.setEnabled(true);
					this.activity.invoiceTypeSpinner.setSelection(0);
					this.activity.invoiceCodeEdit.setText("");
					this.activity.invoiceNoEdit.setText("");
					this.activity.invoiceChkCodeEdit.setText("");
					this.activity.invoiceDateEdit.setText(DateUtil.toDateText(DateUtil.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime())));
					this.activity.invoicePriceEdit.setText("");
					this.activity.taxRateSpinner.setSelection(0);
					this.activity.taxAmountEdit.setText("");
					this.activity.differentialPriceEdit.setText("0");
					this.activity.differentReasonSpinner.setSelection(0);
					this.activity.reasonEdit.setText("");
					this.activity.saleTypeCode = "0002";
				}
				this.activity.photoView.setImageResource(R.drawable.shop_default);
			}

			// For every non-9000 result the toast shows this fixed title, not msg.obj.
			this.activity.dialogTitle = "保存成功";
			this.activity.pendingValue = "LOCAL";

			int flag = msg.what;
			Toast.makeText(this.activity.getApplicationContext(), this.activity.dialogTitle, Toast.LENGTH_LONG).show();

			msg.recycle();

			// insertProgress is hidden only on this branch; after a 9000 result it keeps its
			// visibility.
			this.activity.insertProgress.setVisibility(View.GONE);
		}
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在保存数据...", true);
	}

}
