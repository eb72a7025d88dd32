/*
 * Saves a customer link in the background. It sends the given customer together with the
 * activity's saveType, imei and saleDivision. It closes the progress dialog it opened and reports
 * the outcome by toast.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

final class SaveCustomerTask extends AsyncTask<Customer, Object, Message>
{
    final CRMActivity activity;

	private SaveCustomerTask(CRMActivity activity)
    {
        this.activity = activity;
    }

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	SaveCustomerTask(CRMActivity activity, byte b)
    {
        this(activity);
    }

    protected final Message doInBackground(Customer... param)
    {
    	Customer customer = param[0];
    	// These activity fields are read on the background thread when the task runs, not when
    	// execute is called.
    	return (new CrmCustomerApi(activity.getApplicationContext()))
        	   .saveCustomerLink(customer, activity.saveType, activity.imei, activity.saleDivision);
    }

    protected final void onPostExecute(Message message)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // A what of 1000 means success. Any other value carries the error text in obj. On success
        // the only visible change is the toast.
        if(message.what != 1000)
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        else
        {
            Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在保存信息...", true);
    }

}
