/*
 * Fetches a warning report off the main thread while a progress dialog, stored on the activity, is
 * shown. onPreExecute opens a cancelable dialog whose cancel listener holds this task.
 * doInBackground returns the fetcher's result. onPostExecute dismisses and clears the dialog, then
 * either toasts the message text or hands the message object to the activity's popup.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.warn.WarningReportFetcher;

/**
 * Requests the warning report from the server while a progress dialog is shown.
 */
final class PanelRequestTask extends AsyncTask {
    final PanelActivity activity;

    private PanelRequestTask(PanelActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PanelRequestTask(PanelActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        WarningReportFetcher fetcher = new WarningReportFetcher(activity.getApplicationContext());
        return fetcher.getWarningReport("", "N", "0001");
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is cast to Message, so any other return type throws ClassCastException here.
        Message msg = (Message) result;
        
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the shared field lets later null checks see that no dialog is open.
            activity.progressDialog = null;
        }
        
        // Codes 9000 and 9040 show only a short toast of the message text.
        if (msg.what == 9000 || msg.what == 9040) {
        	Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else {
            activity.showWarningPopup(msg.obj);
            // The message is recycled only in this branch, after the popup has received its
            // object.
            msg.recycle();
        }
        
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
        activity.progressDialog.setCancelable(true);
        // The dialog can be cancelled with the back key, which triggers the listener, but not by
        // touching outside it.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new CancelRunningTaskListener(this));
    }
}
