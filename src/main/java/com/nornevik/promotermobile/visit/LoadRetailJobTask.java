/*
 * Loads hardware repair entries for the activity's shopCd off the UI thread and hands them to
 * loadRepairs. The progress dialog is kept in activity.progressDialog so onPostExecute can close
 * it before loadRepairs reads activity.repairSource.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

final class LoadRetailJobTask extends AsyncTask {
    final AddRetailJobActivity activity;

    private LoadRetailJobTask(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    /**
     * The byte argument is unused; callers pass (byte)0.
     */
    LoadRetailJobTask(AddRetailJobActivity addretailjobactivity, byte byte0) {
        this(addretailjobactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        Message message = new Message();
        RetailJobRepository retailjobrepository = new RetailJobRepository(activity.getApplicationContext());
        // Written from the worker thread; onPostExecute reads it only after this method returns.
        activity.repairSource = retailjobrepository.listRetailJobHardwareRepairs((new StringBuilder(String.valueOf(activity.shopCd))).toString());
        return message;
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message)obj;
        // The null check covers the field having been cleared elsewhere before the task ends.
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.loadRepairs();
        message.recycle();
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u8BF7\u6C42\u6570\u636E...", true);
    }
}
