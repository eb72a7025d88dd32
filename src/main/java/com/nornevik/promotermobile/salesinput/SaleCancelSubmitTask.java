/*
 * Submits one sale to the server on a background thread, then resets the entry form and asks about
 * customer data. onPreExecute stores a progress dialog in the activity's progressDialog, and
 * doInBackground delegates to submitSale. Whatever the result, onPostExecute dismisses that
 * dialog, re-enables saveButton and clears the scanned QR state. On a success return code it
 * clears the inputs and records pendingCode and pendingValue "NETWORK" for the later CRM search.
 * It then shows the customer confirmation unless the product is exempt.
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
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;

final class SaleCancelSubmitTask extends AsyncTask {

	final SalesInputCancelActivity activity;

	SaleCancelSubmitTask(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		SaleInputCancelInfo[] sales = (SaleInputCancelInfo[]) params;
		return submitSale(sales);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		this.activity.saveButton.setEnabled(true);
		// The status label is reset only when it is shown.
		if (this.activity.qrStatusView.getVisibility() == View.VISIBLE)
			this.activity.qrStatusView.setText("未 扫描二维码");
		this.activity.scannedQr = "";

		// Any what other than 1000 carries error text in obj, including the 9000 message built by
		// submitSale.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo resultObj = (SaleInputCancelInfo) msg.obj;
			// Only the first result entry is read, so the result list must not be empty.
			SaleInputCancelInfo result_info = resultObj.getSaleInputCancelResult().get(0);
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
			if (this.activity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Captured before imeiEdit is cleared below; CrmSearchClickListener sends this value
			// upper-cased as the imei extra.
			this.activity.pendingCode = this.activity.imeiEdit.getText().toString();
			// Only these two return codes count as success. Any other code is shown as a toast and
			// the form keeps its values.
			if (("销售信息录入成功！".equals(result_info.getReturnCode())) || ("注册成功".equals(result_info.getReturnCode()))) {
				this.activity.imeiEdit.setText("");
				this.activity.priceEdit.setText("");
				this.activity.digitCodeEdit.setText("");
				this.activity.imagePath = "";
				// The leading "@" puts every listed code at index 1 or later, so a match gives a
				// positive index, e.g. "CTV" at 1 or "AC" at 23.
				if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(this.activity.checkInfo) > 0) {
					this.activity.qtyEdit.setText("");
					// For payType HHP with checkInfo CTV, the quantity is refilled with 1 right
					// after being cleared.
					if ((this.activity.payType.equals("HHP")) && ("@CTV".indexOf(this.activity.checkInfo) > 0))
						this.activity.qtyEdit.setText("1");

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
					// Sale type and differential amount return to 0002 and 0 along with the
					// invoice fields.
					this.activity.saleTypeCode = "0002";
					this.activity.differentialAmount = 0;
				}
				this.activity.photoView.setImageResource(R.drawable.shop_default);
				this.activity.dialogTitle = result_info.getReturnCode();
				this.activity.pendingValue = "NETWORK";

				// DPS, or VPS with a serial shorter than 11 characters (null counts as empty),
				// only gets a toast. Every other product goes to the customer confirmation with
				// the returned seq.
				if (("DPS".equalsIgnoreCase(result_info.getProductId())) || (("VPS".equalsIgnoreCase(result_info.getProductId())) && (StringUtils.defaultIfNull(result_info.getSerialNo(), "").length() < 11))) {
					Toast.makeText(this.activity.getApplicationContext(), result_info.getReturnCode(), Toast.LENGTH_LONG).show();
				} else {
					this.activity.showCustomerConfirm(result_info.getSeq());
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), result_info.getReturnCode(), Toast.LENGTH_LONG).show();
			}
			msg.recycle();
		}
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交数据...", true);
	}

	/**
	 * Sends only the first sale. An exception yields an error message (what 9000), and that is
	 * passed on to onPostExecute.
	 */
	private Message submitSale(SaleInputCancelInfo[] sales) {
		Message msg = null;
		// sales must hold at least one element. This access sits outside the try, so an empty
		// array throws instead of becoming a 9000 message.
		SaleInputCancelInfo sale = sales[0];
		SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());

		try {
			msg = manager.insertNewSale(sale);
		} catch (Exception e) {
			e.printStackTrace();
			msg = Message.obtain();
			msg.what = 9000;
			msg.obj = e.toString();
		}

		return msg;
	}
}
