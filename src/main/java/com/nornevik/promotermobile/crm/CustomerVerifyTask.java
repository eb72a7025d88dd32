/*
 * Sends a customer and the one-time code typed on a CRMBasicActivity to
 * CrmCustomerApi.checkMobileOtp in the background, then reports the outcome on that activity. A
 * progress dialog held by the activity is shown during the request and removed afterwards. On a
 * failed request or a rejected code, the activity's customer is replaced by a new empty Customer.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

/**
 * 检查客户
 *
 */
final class CustomerVerifyTask extends AsyncTask<Customer, Object, Object> {

	/**
	 * CRM基本界面
	 */
	private final CRMBasicActivity activity;
	
	/**
	 * 验证码
	 */
	private String otp;
	
	/**
	 * 构造任务
	 * @param act
	 */
	private CustomerVerifyTask (CRMBasicActivity act) {
		this.activity = act;
	}
	
	CustomerVerifyTask (CRMBasicActivity act, byte unused) {
		this(act);
	}
	
	@Override
	protected final void onPreExecute () {
		// Any progress dialog left from an earlier request is dismissed first, so progressDialog
		// holds only the new one.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在发送请求...", true);
		
		this.otp = this.activity.codeInput.getText().toString();
	}
	
	@Override
	protected final Object doInBackground (Customer... params) {
		// Only the first Customer passed to execute is used.
		Customer customer = params[0];
		
		// The one-time code was read from the input box on the main thread before the background work started.
		String otp = this.otp;
		
		return new CrmCustomerApi(this.activity.getApplicationContext()).checkMobileOtp(customer, otp);
	}
	
	@Override
	protected final void onPostExecute (Object message) {
		final Message msg = (Message)message;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// The verify button is re-enabled whatever the outcome, so another attempt can be made.
		if (this.activity.verifyButton != null) {
			this.activity.verifyButton.setClickable(true);
		}
		
		// A what other than 1000 is treated as an error, with the error text carried in obj.
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
			
			if (this.activity.errorText != null) {
				this.activity.errorText.setText("错误信息：" + (String)msg.obj);
			}
			
			this.activity.customer = null; // 销毁先前保存的Customer对象，重新生成一个
			this.activity.customer = new Customer();
		} else {
			// With what 1000, the code counts as verified only when obj's text, once trimmed,
			// equals YES exactly: " YES " passes, "yes" does not.
			if (CustomerVerifyTask.YES.equals(msg.obj.toString().trim())) {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "验证成功", Toast.LENGTH_LONG);
				toast.show();
				
				this.activity.errorText.setText("");
			} else {
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "验证失败", Toast.LENGTH_LONG);
				toast.show();
				
				this.activity.errorText.setText("错误信息：验证失败");
				this.activity.customer = null; // 销毁先前保存的Customer对象，重新生成一个
				this.activity.customer = new Customer();
			}
			
			// The verify button is hidden after any 1000 answer, whether the code was verified or
			// not.
			if (this.activity.verifyButton != null) {
				this.activity.verifyButton.setVisibility(View.INVISIBLE);
			}
			
			// The message is recycled only in this 1000 branch.
			msg.recycle();
		}
	}

	private static final String YES = "YES";
}
