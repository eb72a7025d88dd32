/*
 * Sends a verification code to the number typed on the points screen. onPreExecute reads the phone
 * field on the UI thread; doInBackground stores the number on the customer and calls
 * sendCrmMessage. onPostExecute then shows the reply text as a toast and, when the activity has
 * one, in its error label.
 */
package com.nornevik.promotermobile.crm;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMSendMessageResult;
import com.nornevik.promotermobile.crm.entity.Customer;

/**
 * 向输入的手机号发送验证码, 手机号记入顾客
 */
final class VerifyCodeSendTask extends AsyncTask<Customer, Object, Message> {

	private final CRMIntegralActivity activity;

	private String mobile;

	VerifyCodeSendTask (CRMIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute () {
		// The field is read here, on the UI thread, and doInBackground uses only this copy.
		this.mobile = this.activity.phoneEdit.getText().toString();
	}

	@Override
	protected final Message doInBackground (Customer... params) {
		Customer customer = params[0];
		// The Customer passed to execute is changed in place, so the caller's object keeps the new
		// number.
		customer.setMobile(this.mobile);
		return new CrmCustomerApi(this.activity.getApplicationContext()).sendCrmMessage(customer.getMobile());
	}

	@Override
	protected final void onPostExecute (Message msg) {
		// On 1000 obj is a CRMSendMessageResult; every other code carries a String.
		String text = msg.what != 1000 ? (String) msg.obj : ((CRMSendMessageResult) msg.obj).getReturnMessage();
		Toast.makeText(this.activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
		if (this.activity.errorText != null) {
			this.activity.errorText.setText(text);
		}
	}

}
