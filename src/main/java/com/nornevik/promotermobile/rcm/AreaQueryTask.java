/*
 * Fetches a page of market areas for RCMAreaActivity in the background and draws them in the
 * uploaded layout. The three AsyncTask callbacks run in order: a cancelable progress dialog kept
 * in the activity's shared progressDialog field, a RcmRemoteRepository.listMktAreas call, then
 * dialog teardown and either an error toast or the result hand-off.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Query area info from server
 * 
 * 
 */
final class AreaQueryTask extends AsyncTask<String, Integer, Message> {
    final RCMAreaActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u4ece\u670d\u52a1\u5668\u67e5\u8be2 RCM \u6570\u636e...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new AreaQueryCancelListener(this));
    }

    protected final Message doInBackground(String... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        return ds.listMktAreas(activity.keyword, activity.pendingKeyword, activity.currentPage,
                activity.pageSize);
    }

    protected final void onPostExecute(Message msg) {
        // The null check and reset leave the shared field empty, so another task that writes the
        // same field and finishes later skips the dismiss.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // Any code other than 1000 means failure with an error string in obj. 1000 passes obj to
        // showAreaQueryResult and recycles the Message.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            activity.paintUploadedLayout(msg.obj);
            msg.recycle();
        }
    }

    AreaQueryTask(RCMAreaActivity activity) {
        this.activity = activity;
    }

}
