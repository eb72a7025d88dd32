/*
 * Requests MCS data for one market area from the server and shows it on RCMAreaInfoActivity.
 * onPreExecute puts a cancelable progress dialog into the activity's progressDialog field,
 * doInBackground passes the activity's mktAreaId and baseYh to RcmRemoteRepository.getMcsAreaInfo,
 * and onPostExecute removes the dialog and either toasts the error text or fills the screen from
 * the returned form.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMAreaInfoForm;

final class McsDataQueryTask extends AsyncTask<Void, Integer, Message> {
    final RCMAreaInfoActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u5411\u670d\u52a1\u5668\u8bf7\u6c42MCS\u6570\u636e...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling with the back key reaches AreaInfoCancelListener with this task; touches
        // outside the dialog are ignored.
        activity.progressDialog.setOnCancelListener(new AreaInfoCancelListener(this));
    }

    protected final Message doInBackground(Void... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        // Both values are read from the activity when the worker runs, not when execute is called.
        return ds.getMcsAreaInfo(activity.mktAreaId, activity.baseYh);
    }

    protected final void onPostExecute(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // On any code other than 1000, obj is an error string. Otherwise obj must be an
        // RCMAreaInfoForm or the cast throws; the Message is recycled after the form is filled.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            RCMAreaInfoForm form = (RCMAreaInfoForm) msg.obj;
            activity.showAreaInfo(form);
            msg.recycle();
        }
    }

    /**
     * Constructor
     * 
     * @param activity
     */
    McsDataQueryTask(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }
}
