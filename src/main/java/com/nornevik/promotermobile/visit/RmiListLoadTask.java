/*
 * Fetches one page of RMI inspection list data in the background while a progress dialog is shown.
 * The page title is set to today's date as yyyyMMdd and passed with the requested page and page
 * size to the query, whose result is cast to a Message. onPostExecute then dismisses the dialog
 * and either shows a toast or paints the layout.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

final class RmiListLoadTask extends AsyncTask<Object, Integer, Object> {
    final RmiActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        VisitQuery query = new VisitQuery(activity.getApplicationContext());
        // This is written on the background thread before the query, so the activity's page title
        // matches the date that was requested.
        activity.pageTitle = DateUtil.formatNow("yyyyMMdd");
        return query.getRmiData(activity.pageTitle, activity.requestPage, activity.pageSize);
    }


    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Any code but 1000 means obj holds a message text to show as a toast. Code 1000 hands obj
        // to paintLayout.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.paintLayout(msg.obj);
            msg.recycle();
        }
    }

    private RmiListLoadTask(RmiActivity activity) {
        this.activity = activity;
    }

    RmiListLoadTask(RmiActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求RMI点检列表数据...", true);
    }

}
