/*
 * Saves the inventoried asset held by OffBalanceAssetsInventoryActivity in the background with a
 * new SampleService2, showing a progress dialog while it runs.
 */
package com.nornevik.promotermobile.sample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class InventorySaveTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... parameters) {
        SampleService2 service = new SampleService2(this.activity.getApplicationContext());
        return service.saveOffBalanceAssets(this.activity.assets);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message message = (Message) result;
        // The dialog is dismissed and cleared on the activity before the result is handled, so a
        // later task can open a new one.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Code 1000 is success: the message is shown briefly, RESULT_OK goes back to the caller
        // and the screen closes. Any other code shows the text for longer and keeps the screen
        // open, so the save can be tried again.
        if (message.what == 1000) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_SHORT).show();
            message.recycle();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            System.gc();
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
    }

    InventorySaveTask(OffBalanceAssetsInventoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在保存盘点数据...", true);
    }

    final OffBalanceAssetsInventoryActivity activity;
}
