/*
 * Runs an IMEI sample search on a background thread through the activity's shared sampleStore and
 * shows the result as a table. The progress dialog is created in onPreExecute and stored on the
 * activity, so onPostExecute can dismiss it whatever the outcome. A failure code shows the
 * service's message as a toast instead.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.SampleResults;
import com.nornevik.promotermobile.sample.entity.SampleSearchForm;

final class SampleSearchTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... parameters) {
        // execute must receive a SampleSearchForm[] or this cast fails, and only the first form is
        // searched.
        SampleSearchForm searchForm = ((SampleSearchForm[]) parameters)[0];
        SampleService2 sampleStore = activity.sampleStore;
        return sampleStore.getImeiSamples(searchForm);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message message = (Message) result;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Only 1000 carries a SampleResults in obj. Other codes carry an error String.
        if (message.what != 1000) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        } else {
            activity.showImeiTable((SampleResults) message.obj);
            // Recycling comes after showImeiTable has taken obj, since recycle clears the
            // message's fields.
            message.recycle();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "正在向服务器请求数据...", true);
    }

    SampleSearchTask(SampleActivity activity) {
        super();
        this.activity = activity;
    }

    final SampleActivity activity;
}
