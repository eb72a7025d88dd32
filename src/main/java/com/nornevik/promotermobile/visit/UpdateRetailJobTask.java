/*
 * Sends a training retail-job record through RetailJobRepository.insertTrainRetailJob off the main
 * thread, with a progress dialog kept on the activity meanwhile. Code 1000 counts as success: the
 * activity gets a new empty VisitRetailJobInfoNew and the train remark field is cleared, then the
 * reply text is toasted and the Message recycled. Any other code only toasts message.obj, so it
 * must hold a String.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class UpdateRetailJobTask extends AsyncTask {
    final AddRetailJobActivity activity;

    private UpdateRetailJobTask(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    UpdateRetailJobTask(AddRetailJobActivity addretailjobactivity, byte byte0) {
        this(addretailjobactivity);
    }

    
    protected final Object doInBackground(Object aobj[]) {
        VisitRetailJobInfoNew visitretailjobinfonew = ((VisitRetailJobInfoNew[])aobj)[0];
        // Only the first element of the passed array is sent; the array itself must be typed
        // VisitRetailJobInfoNew[] or the cast fails.
        return (new RetailJobRepository(activity.getApplicationContext())).insertTrainRetailJob(visitretailjobinfonew);
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message)obj;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if(message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.visitInfo = new VisitRetailJobInfoNew();
            activity.trainRemarkEdit.setText("");
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

    
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据到服务器...", true);
    }
}
