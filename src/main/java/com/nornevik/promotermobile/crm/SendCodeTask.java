/*
 * Sends a verification code to the mobile number typed on the screen. onPreExecute replaces any
 * progress dialog, doInBackground reads mobileInput and calls CrmCustomerApi.sendCrmMessage, and
 * onPostExecute re-enables the send button and reports the result. When the server accepts the
 * request, a ResendCountDownTimer starts and the number is remembered in lastMobile.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMSendMessageResult;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 发送校验码任务
 *
 */
final class SendCodeTask extends AsyncTask<String, Object, Object> {

	/**
	 * CRM基本界面
	 */
	private final CRMBasicActivity activity;
	
	/**
	 * 构造任务
	 * @param act
	 */
	private SendCodeTask (CRMBasicActivity act) {
		this.activity = act;
	}
	
	SendCodeTask (CRMBasicActivity act, byte unused) {
		this(act);
	}
	
	@Override
	protected final void onPreExecute () {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在发送请求...", true);
	}
	
	@Override
	protected final Object doInBackground (String... params) {
		// The params passed to execute are not read; the number comes from the view when the task
		// runs.
		String mobile = StringUtils.defaultString(this.activity.mobileInput.getText().toString(), "");
		
		return new CrmCustomerApi(this.activity.getApplicationContext()).sendCrmMessage(mobile);
	}
	
	@Override
	protected final void onPostExecute (Object message) {
		final Message msg = (Message)message;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		if (this.activity.sendCodeButton != null) {
			this.activity.sendCodeButton.setClickable(true);
		}
		
		if (msg.what != 1000) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG);
			toast.show();
			
			if (this.activity.errorText != null) {
				this.activity.errorText.setText("错误信息：" + (String)msg.obj);
			}
		} else {
			// With code 1000, obj is a CRMSendMessageResult, and its message is toasted whatever
			// the outcome.
			CRMSendMessageResult result = (CRMSendMessageResult)msg.obj;
			
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), result.getReturnMessage(), Toast.LENGTH_LONG);
			toast.show();
			
			if (result.isReturnResult()) {
				// The timer runs for 60000 ms (1000 * 60) with a tick every 1000 ms, which gives
				// 60 ticks one second apart.
				this.activity.resendTimer = new ResendCountDownTimer(this.activity, 1000 * 60, 1000);
		        this.activity.resendTimer.start();
		        
		        this.activity.lastMobile = this.activity.mobileInput.getText().toString();
		        this.activity.errorText.setText("");
		        this.activity.sendCodeButton.setText("重新发送");
			} else {
				// A rejected request shows the server message in errorText and starts no timer.
				this.activity.errorText.setText(result.getReturnMessage());
			}
			
			msg.recycle();
		}
	}

}
