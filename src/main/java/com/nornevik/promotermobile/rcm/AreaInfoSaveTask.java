/*
 * Uploads the activity's areaInfoForm to the server through RcmRemoteRepository.uploadMktArea off
 * the UI thread, while a progress dialog held in the activity's progressDialog field is showing.
 * onPostExecute dismisses and nulls that dialog before looking at the returned Message. A what of
 * exactly 1000 shows a toast, sets RESULT_OK, finishes the activity and opens RCMAreaActivity. Any
 * other what shows msg.obj as a toast and leaves the activity open for another try.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Upload RCM area info to server task
 * 
 * 
 */
final class AreaInfoSaveTask extends AsyncTask<String, Integer, Message> {
    final RCMAreaInfoActivity activity;

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "\u4fdd\u5b58\u6570\u636e\u5230\u670d\u52a1\u5668...", true);
        // The back key cancels the dialog and, through AreaInfoSaveCancelListener, the upload
        // task. Touching outside does not, so the dialog closes only by back or on completion.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new AreaInfoSaveCancelListener(this));
    }

    protected final Message doInBackground(String... args) {
        // Create remote repository
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());

        // Attempt to save data on server
        return ds.uploadMktArea(activity.areaInfoForm);
    }

    protected final void onPostExecute(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "\u6570\u636e\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_LONG).show();
            // The result is set before finish so the caller receives RESULT_OK. RCMAreaActivity is
            // then started explicitly rather than returned to.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

            Intent returnIntent = new Intent();
            returnIntent.setClass(activity, RCMAreaActivity.class);
            activity.startActivity(returnIntent);
        }
    }

    AreaInfoSaveTask(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }
}
