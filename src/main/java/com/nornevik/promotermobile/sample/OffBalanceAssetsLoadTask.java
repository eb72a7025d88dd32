/*
 * Loads one page of off-balance assets on a background thread and paints it into
 * OffBalanceAssetsActivity. The filters, requested page and page size are read from the activity's
 * fields when doInBackground runs, so the task takes no execute arguments. A progress dialog kept
 * in the activity's progressDialog field spans the request, and a failure code shows the service's
 * message as a toast.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class OffBalanceAssetsLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... parameters) {
        // A new service on the application context is built for each run.
        SampleService2 service2 = new SampleService2(this.activity.getApplicationContext());
        return service2.listOffBalanceAssets(this.activity.serialNoFilter, this.activity.differenceFilter, this.activity.shopNameFilter, this.activity.requestedPage, this.activity.pageSize);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message message = (Message) result;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Only 1000 passes its obj to paintLayout. Any other code carries an error String.
        if (message.what != 1000) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        } else {
            activity.paintLayout(message.obj);
            message.recycle();
        }
    }

    OffBalanceAssetsLoadTask(OffBalanceAssetsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "",
                "正在请求帐外资产列表数据...", true);
    }

    final OffBalanceAssetsActivity activity;
}
