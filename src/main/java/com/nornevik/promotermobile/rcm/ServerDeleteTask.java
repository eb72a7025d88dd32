/*
 * Deletes one RCM shop record on the server for RCMActivity and refreshes the uploaded list on
 * success. A progress dialog is kept in the activity's progressDialog field while
 * RcmRemoteRepository.deleteRcmShop runs; onPostExecute closes it, toasts the error text or a
 * fixed success text, and then starts a new RcmQueryTask.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Delete RCM records on server
 * 
 * 
 */
final class ServerDeleteTask extends AsyncTask<String, Integer, Message> {
    final RCMActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u6b63\u5411\u670d\u52a1\u5668\u63d0\u4ea4\u5220\u9664\u8bf7\u6c42...", true);
    }

    /**
     * Expects the rcm id at args[0] and baseYh at args[1]; fewer arguments throw on the
     * worker thread.
     */
    protected final Message doInBackground(String... args) {
        String rcmsId = args[0];
        String baseYh = args[1];
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        return ds.deleteRcmShop(rcmsId, baseYh);
    }

    protected final void onPostExecute(Message result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // On failure no reload is started, so the list keeps what it showed before.
        if (result.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "\u670d\u52a1\u5668\u8bb0\u5f55\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG)
                    .show();
            // The refresh task is stored in uploadedTask and reads the activity's current uploaded
            // page number and size, so the list reloads at the same page.
            activity.uploadedTask = new RcmQueryTask(activity);
            activity.uploadedTask.execute();
        }
    }

    ServerDeleteTask(RCMActivity activity) {
        this.activity = activity;
    }
}
