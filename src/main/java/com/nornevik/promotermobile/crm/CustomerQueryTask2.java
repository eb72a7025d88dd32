/*
 * Runs a customer lookup off the UI thread. It shows a progress dialog stored on the activity and
 * calls the CRM customer API with the first customer passed to execute. It then closes the dialog
 * and either toasts the error text or hands the result to the activity's paintLayout.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;

final class CustomerQueryTask2 extends AsyncTask<Customer, Object, Message>
{
    final CRMActivity activity;

	private CustomerQueryTask2(CRMActivity activity)
    {
        this.activity = activity;
    }

	/**
	 * The byte argument is ignored; this is the constructor reachable from the rest of the
	 * package.
	 */
	CustomerQueryTask2(CRMActivity activity, byte b)
    {
        this(activity);
    }

    protected final Message doInBackground(Customer... param)
    {
        // Sets the activity's result-received flag from the background thread, before the request
        // is sent.
        CRMActivity.markResultReceived(activity, true);
        Customer customer = param[0];
        return new CrmCustomerApi(activity.getApplicationContext())
        .listCustomers(customer);
    }

    protected final void onPostExecute(Message message)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        
        // A what of 1000 means success; any other value means obj holds text to show. The message
        // is recycled only after success.
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            activity.paintLayout(message.obj);
            message.recycle();
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求查询顾客信息...", true);
    }

}
