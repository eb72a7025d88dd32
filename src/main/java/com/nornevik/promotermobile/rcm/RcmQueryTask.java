/*
 * Loads a page of RCM shops for the uploaded list of RCMActivity off the UI thread. onPreExecute
 * shows a cancelable progress dialog held in the activity's progressDialog field, doInBackground
 * calls RcmRemoteRepository.listRcmShops, and onPostExecute dismisses the dialog, then toasts the
 * error or passes the result to the static RCMActivity.paintUploaded.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Query RCM data from server task
 * 
 * 
 */
final class RcmQueryTask extends AsyncTask<String, Integer, Message> {
    final RCMActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u4ece\u670d\u52a1\u5668\u67e5\u8be2 RCM \u6570\u636e...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new RcmQueryCancelListener(this));
    }

    protected final Message doInBackground(String... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        // Both search keywords are passed, but paging comes only from uploadedPageNo and
        // uploadedPageSize, read when the worker runs.
        return ds.listRcmShops(activity.uploadedKeyword, activity.notUploadedKeyword,
                activity.uploadedPageNo, activity.uploadedPageSize);
    }

    protected final void onPostExecute(Message msg) {
        // Clearing the field after dismiss lets other tasks that share it skip a second dismiss.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // Any code other than 1000 signals failure with a message string in obj. Otherwise obj goes
        // to the activity and the Message is recycled after use.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            RCMActivity.paintUploaded(activity, msg.obj);
            msg.recycle();
        }
    }

    RcmQueryTask(RCMActivity activity) {
        this.activity = activity;
    }
}
