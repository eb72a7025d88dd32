/*
 * Loads a page of retail jobs for the list activity in the background and shows the activity's
 * progress bar while it runs. The query uses the activity's current page number. On success the
 * result goes to paintLayout; otherwise the error text is shown in a long toast.
 */
package com.nornevik.promotermobile.visit;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

final class RetailJobListLoadTask extends AsyncTask
{

    private RetailJobListLoadTask(RetailJobListActivity retailJobListActivity)
    {
        activity = retailJobListActivity;
    }

    RetailJobListLoadTask(RetailJobListActivity retailJobListActivity, byte marker)
    {
        this(retailJobListActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        VisitQuery visitquery = new VisitQuery(activity.getApplicationContext());
        int i = activity.pageNo;
        List<String> list = activity.keyList;
        return visitquery.listRetailJobsBySr(i);
    }

    protected final void onPostExecute(Object obj)
    {
        Message message = (Message)obj;
        // INVISIBLE keeps the bar's space; onPreExecute sets VISIBLE.
        activity.progressBar.setVisibility(View.INVISIBLE);
        // Result code 1000 means success with the list data in obj; any other code carries a
        // message text in obj.
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            activity.paintLayout(message.obj);
        }
    }

    protected final void onPreExecute()
    {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    final RetailJobListActivity activity;
}
