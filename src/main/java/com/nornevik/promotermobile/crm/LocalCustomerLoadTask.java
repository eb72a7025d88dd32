/*
 * Loads a locally stored sale for a CRMBasicActivity. doInBackground passes the sale ID to
 * CrmCustomerApi.loadLocalSale; onPostExecute copies the returned CustomerSale's sale division and
 * customer onto the activity, then showCustomer fills the form. A what of 1000 means success, and
 * other codes carry a String error that is toasted.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CustomerSale;

final class LocalCustomerLoadTask extends AsyncTask<String, Object, Message>
{
	final CRMBasicActivity activity;
	
	private LocalCustomerLoadTask(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	LocalCustomerLoadTask(CRMBasicActivity activity, byte b)
	{
		this(activity);
	}
	
	protected final Message doInBackground(String... param)
	{
		String saleId = param[0];
		
		return new CrmCustomerApi(activity.getApplicationContext()).loadLocalSale(saleId);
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
			// A successful result with a null obj changes nothing on screen, but the message is
			// still recycled.
			if (message.obj != null)
			{
				CustomerSale customerSale = (CustomerSale) message.obj;
				
				activity.saleDivision = customerSale.getSaleDivision();
				
				activity.customer = customerSale.getCustomer(); 
				
				//给顾客信息的控件赋值
				activity.showCustomer(activity.customer);
			}
			message.recycle();
		}
	}
	
	protected final void onPreExecute()
	{
		// An earlier dialog is closed before the field is replaced; otherwise it would stay on
		// screen with no reference left to dismiss it.
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		activity.progressDialog = ProgressDialog.show(activity, "", "正在从本地获取信息...", true);
	}
}
