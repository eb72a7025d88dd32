/*
 * Fetches a page of registered market areas for RCMAreaActivity on a worker thread and hands the
 * result back to the activity. onPreExecute stores a progress dialog in the activity's
 * progressDialog field, doInBackground queries RcmRemoteRepository, and onPostExecute closes that
 * dialog before showing either an error toast or the loaded areas.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Loads area info from server task
 * 
 * 
 */
final class AreaLoadTask extends AsyncTask<String, Integer, Message> {
    final RCMAreaActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u4ece\u670d\u52a1\u5668\u67e5\u8be2 RCM \u6570\u636e...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        // Back-key cancellation goes to AreaLoadCancelListener, which receives this task; touches
        // outside the dialog do not cancel it.
        activity.progressDialog.setOnCancelListener(new AreaLoadCancelListener(this));
    }

    protected final Message doInBackground(String... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        // Keyword, pending keyword and page values are read when the worker runs, not when execute
        // is called.
        return ds.listRegisteredMktAreas(activity.keyword, activity.pendingKeyword,
                activity.currentPage, activity.pageSize);
    }

    protected final void onPostExecute(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // On any code other than 1000, obj is shown as an error toast. Otherwise obj goes to
        // showAreaLoadResult and the Message is recycled.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            activity.paintUnuploadedLayout(msg.obj);
            msg.recycle();
        }
    }

    AreaLoadTask(RCMAreaActivity activity) {
        this.activity = activity;
    }
}
