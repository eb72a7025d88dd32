/*
 * Saves a handled retail job record in the background while a modal progress dialog covers the
 * detail activity. The caller passes the record as the first execute argument. On success the
 * activity is finished; on failure the error text is toasted and the activity stays open.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoHandle;

final class RetailJobSubmitTask extends AsyncTask
{

    private RetailJobSubmitTask(RetailJobDetailActivity retailJobDetailActivity)
    {
        activity = retailJobDetailActivity;
    }

    RetailJobSubmitTask(RetailJobDetailActivity retailJobDetailActivity, byte marker)
    {
        this(retailJobDetailActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        // The cast needs execute to be called with a VisitRetailJobInfoHandle array, and only its
        // first element is saved.
        VisitRetailJobInfoHandle handles[] = (VisitRetailJobInfoHandle[])params;
        VisitQuery visitquery = new VisitQuery(activity.getApplicationContext());
        VisitRetailJobInfoHandle visitretailjobinfohandle = handles[0];
        return visitquery.saveRetailJobHandle(visitretailjobinfohandle);
    }

    protected final void onPostExecute(Object obj)
    {
        Message message = (Message)obj;
        // The dialog is dismissed and the field cleared before either outcome is handled, so it
        // never stays on screen after the task ends.
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            activity.finish();
            System.gc();
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u6B63\u5728\u5411\u670D\u52A1\u5668\u63D0\u4EA4..", true);
    }

    final RetailJobDetailActivity activity;
}
