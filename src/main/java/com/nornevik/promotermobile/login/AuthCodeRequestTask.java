/*
 * Sends a forgot-password request for a user ID and phone number on a background thread while a
 * cancellable progress dialog is shown. The outcome is then reported through
 * LoginActivity.showServerMessage. LoginConfirmListener starts this task and keeps it in
 * activity.syncTask. AuthCodeCancelListener, attached to the dialog here, cancels the task through
 * that field.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

final class AuthCodeRequestTask extends AsyncTask<String, Void, Object>
{
	final LoginActivity activity;
	
	AuthCodeRequestTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(String... arg0) 
	{	
		// The arguments must arrive in this order, user ID first and phone second, which is how
		// LoginConfirmListener passes them.
		String userId = arg0[0];
		String phone = arg0[1];
		return new LoginApi(activity.getApplicationContext()).forgotPassword(userId, phone);
	}
	
	@Override
	protected final void onPreExecute() 
	{
		activity.progressDialog = ProgressDialog.show(activity, "", "正向服务端请求验证...", true);				
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new AuthCodeCancelListener(this));
	}
	
	@Override
	protected final void onPostExecute(Object obj) 
	{
		Message msg = (Message) obj;
		
		if(activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		String message;
		
		// 1000 marks a successful request
		if(msg.what == 1000)
		{
			message = "临时码以短信发送~";								
		}
		else
		{
			// Any code other than 1000 is expected to carry the server's text in obj.
			message = (String) msg.obj;
		}
		
		LoginActivity.showServerMessage(activity, message);
	}
}
