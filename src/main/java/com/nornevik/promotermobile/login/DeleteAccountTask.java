/*
 * Runs an account-deletion request off the UI thread: a cancelable progress dialog is shown on the
 * activity first, the serial passed to execute is sent through LoginApi, and the returned Message
 * decides which toast appears after the dialog is dismissed.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DeleteAccountTask extends AsyncTask<String, Void, Object>
{
	final LoginActivity activity;
		
	DeleteAccountTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(String... arg0) 
	{	
		// Only the first argument is read, so execute must be given at least one serial.
		String userSerial = arg0[0];		
		return new LoginApi(activity.getApplicationContext()).deleteUserSerial(userSerial);
	}
	
	@Override
	protected final void onPreExecute() 
	{
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交删除请求...", true);				
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new DeleteAccountCancelListener(this));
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
		
		// Only 1000 marks a successful request
		if(msg.what != 1000)
		{
			// On failure, msg.obj carries the text shown to the user.
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}
		else
		{				
			Toast.makeText(activity.getApplicationContext(), "删除成功，请重新登录！", Toast.LENGTH_LONG).show();				
		}		
	}
}
