/*
 * Loads approval documents for the activity's current productCode in the background while a modal
 * progress dialog shows. onPreExecute shows the dialog on the UI thread, doInBackground fills
 * activity.aprvDocs from RetailJobRepository, and onPostExecute closes the dialog and calls
 * showAprvDialog, which can then read the loaded list.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

final class LoadRepairGroupTask extends AsyncTask {
    final AddRetailJobActivity activity;

    private LoadRepairGroupTask(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    LoadRepairGroupTask(AddRetailJobActivity addretailjobactivity, byte byte0) {
        this(addretailjobactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        // The Message carries no data; it only gives onPostExecute an object to recycle.
        Message message = new Message();
        RetailJobRepository retailjobrepository = new RetailJobRepository(activity.getApplicationContext());
        // String.valueOf turns a null productCode into "null" rather than throwing.
        activity.aprvDocs = retailjobrepository.listRetailJobAprvDocs((new StringBuilder(String.valueOf(activity.productCode))).toString());
        return message;
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message)obj;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.showAprvDialog();
        message.recycle();
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u8BF7\u6C42\u6570\u636E...", true);
    }
}
