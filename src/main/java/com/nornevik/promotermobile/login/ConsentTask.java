/*
 * Records the user's personal-information consent on the server in the background, then moves the
 * login flow on. It reads activity.loginResult and activity.message, so it can only run after
 * LoginTask has stored a login result. On success it closes the main agreement dialog, then either
 * shows the board agreement or opens activity.panelClass and finishes. On failure it toasts the
 * server's text and leaves the user on the current screen.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ConsentTask extends AsyncTask<Void, Void, Object>
{	
	final LoginActivity activity;

	ConsentTask(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	protected final Object doInBackground(Void... params) 
	{					
		return new LoginApi(activity.getApplicationContext()).updatePersInfoAgre(activity.loginResult.getUser().getUserId(), activity.message);
	}
	
	@Override
	protected final void onPreExecute() 
	{		
		activity.progressDialog = ProgressDialog.show(activity, "", "正向服务端请求验证...", true);				
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new ConsentCancelListener(this));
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
		
		if(msg.what == 1000)
		{
			Toast.makeText(activity.getApplicationContext(), "Consent is Completed!", Toast.LENGTH_LONG).show();
			
			if(activity.mainAgreeDialog != null)
			{
				activity.mainAgreeDialog.dismiss();
				LoginActivity.clearMainAgreeDialog(activity, null);
			}
			
			// activity.title holds the board-agreement flag that LoginTask copied from the user,
			// so "N" means that agreement is still owed before the panel can open.
			if("N".equals(activity.title))
			{
				activity.showBoardAgreement();
			}
			else
			{
				Intent appIntent = new Intent();
		        appIntent.setClass(activity, activity.panelClass);
				activity.startActivity(appIntent);
				activity.finish();
			}
		}
		else 
		{
			String message = (String) msg.obj;
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}
}
