/*
 * Sends one retail-job record to RetailJobRepository.insertVocRetailJob in the background, with a
 * progress dialog kept on the activity until the reply arrives. The reply is a Message whose text
 * is toasted for any code, and only a code of 1000 also recycles it.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class RemoveRetailJobTask extends AsyncTask {
    final AddRetailJobActivity activity;

    private RemoveRetailJobTask(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    /**
     * The byte argument is ignored; the constructor only forwards to the private one.
     */
    RemoveRetailJobTask(AddRetailJobActivity addretailjobactivity, byte byte0) {
        this(addretailjobactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        // The caller must pass a VisitRetailJobInfoNew[] such as execute(new
        // VisitRetailJobInfoNew[]{info}), since the whole parameter array is cast; only element 0
        // is sent.
        VisitRetailJobInfoNew visitretailjobinfonew = ((VisitRetailJobInfoNew[])aobj)[0];
        return (new RetailJobRepository(activity.getApplicationContext())).insertVocRetailJob(visitretailjobinfonew);
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message)obj;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Both outcomes only show message.obj, so obj must be a String. Nothing on the activity is
        // reset.
        if(message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据到服务器...", true);
    }
}
