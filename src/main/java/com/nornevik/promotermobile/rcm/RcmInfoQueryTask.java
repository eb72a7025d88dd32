package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Query RCM data from server task (second list)
 * 
 * 
 */
final class RcmInfoQueryTask extends AsyncTask<String, Integer, Message> {
    final RCMActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    RcmInfoQueryTask(RCMActivity activity) {
        this.activity = activity;
    }

    /**
     * Same dialog setup as the uploaded-list query. Back cancels through RcmInfoCancelListener and
     * outside touches are ignored.
     */
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u4ece\u670d\u52a1\u5668\u67e5\u8be2 RCM \u6570\u636e...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new RcmInfoCancelListener(this));
    }

    protected final Message doInBackground(String... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        // Uses the not-uploaded page number and size with both keyword fields, so this list pages
        // independently of the uploaded list.
        return ds.listRegisteredRcmShops(activity.uploadedKeyword, activity.notUploadedKeyword,
                activity.notUploadedPageNo, activity.notUploadedPageSize);
    }

    protected final void onPostExecute(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // On any code other than 1000, obj holds the error text. Otherwise the result fills the
        // second list and the Message is recycled.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            RCMActivity.paintNotUploaded(activity, msg.obj);
            msg.recycle();
        }
    }
}
