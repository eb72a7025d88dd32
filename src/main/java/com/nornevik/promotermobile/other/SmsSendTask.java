package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * send verification code sms class
 */
final class SmsSendTask extends AsyncTask<Object, Object, Object> {

	final UserInfoActivity activity;
	
	SmsSendTask(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * before sending the sms, show progress dialog
	 */
	@Override
	protected final void onPreExecute() {
		// show progress dialog
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
						"正在请求数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		// The args array itself must be a String[], e.g. execute((Object[]) new String[] { name
		// }). A plain Object[] fails this cast.
		String loginName = ((String[]) args)[0];
		
		// send sms
		PromoterPasswordService service = new PromoterPasswordService(this.activity.getApplicationContext());
		Message msg = service.requestSmsVerifyCode(loginName);
		
		return msg;
	}
	
	/**
	 * after sending the sms, close progress dialog
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Only 1000 is reported as sent; any other code shows the error text.
		if (msg.what != 1000) {
			// if sending failed, show error message
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			// show message about successful
			Toast.makeText(this.activity.getApplicationContext(), "短信已发送", Toast.LENGTH_LONG).show();
			// Recycled only on the success path, where the message is no longer read.
			msg.recycle ();
			// call GC
			System.gc();
		}
	}
}
