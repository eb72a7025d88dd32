/*
 * Fetches one customer from the server for a CRMBasicActivity. doInBackground passes the customer
 * ID to CrmCustomerApi.getCustomer; onPostExecute stores the returned Customer on the activity and
 * calls showCustomer to fill the form. A what of 1000 means success, other codes carry a String
 * error that is toasted, and a successful null result leaves the form unchanged.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

final class ServerCustomerLoadTask extends AsyncTask<String, Object, Message>
{
	final CRMBasicActivity activity;
	
	private ServerCustomerLoadTask(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	ServerCustomerLoadTask(CRMBasicActivity activity, byte b)
	{
		this(activity);
	}
	
	protected final Message doInBackground(String... param)
	{
		String customerId = param[0];
		
		return new CrmCustomerApi(activity.getApplicationContext()).getCustomer(customerId);
	}
	
    @Override
	protected final void onPostExecute(Message message)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		if (message.what != 1000)
		{
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		}
		else
		{
			if (message.obj != null)
			{
				activity.customer = (Customer) message.obj; 
				
				//给顾客信息的控件赋值
				activity.showCustomer(activity.customer);
			}
			message.recycle();
		}
	}
	
	protected final void onPreExecute()
	{
		// An earlier progress dialog is dismissed before the field is overwritten.
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		activity.progressDialog = ProgressDialog.show(activity, "", "正在从服务器获取信息...", true);
	}
}
