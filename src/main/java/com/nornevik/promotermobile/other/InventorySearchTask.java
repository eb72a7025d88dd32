/*
 * Runs the inventory query off the UI thread and shows progress on the owning activity.
 * onPreExecute opens a cancelable progress dialog, stores it in activity.progressDialog and gives
 * SearchCancelListener this task. doInBackground queries a MasterDataRepository built from the
 * application context and returns its Message. onPostExecute closes the dialog, then either toasts
 * the error text or hands the result to activity.paintLayout.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.other.entity.BrshInvtResult;
import com.nornevik.promotermobile.other.entity.BrshInvtSearchForm;

final class InventorySearchTask extends AsyncTask {
    final BrshInventoryActivity activity;

    InventorySearchTask(final BrshInventoryActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        // Only the first form is used.
        BrshInvtSearchForm data = ((BrshInvtSearchForm[])arg0)[0];

        Context context = activity.getApplicationContext();
        MasterDataRepository query = new MasterDataRepository(context);

        Message msg = query.queryBrshInventory(data);

        return msg;
    }

    @Override
    protected void onPostExecute(Object o) {
        Message msg = (Message)o;

        // Nulling the field after dismissing means any later check on progressDialog sees no open
        // dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // Only 1000 is cast to BrshInvtResult. Any other code is treated as an error with a String
        // in obj.
        if (msg.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            BrshInvtResult result = (BrshInvtResult)msg.obj;

            activity.paintLayout(result);

            // The Message goes back to the pool only after paintLayout has used its result object.
            msg.recycle();
        }

    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据...", true);
        // The back key may cancel the dialog, and that cancel reaches SearchCancelListener.
        // Touches outside the dialog are ignored.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new SearchCancelListener(this));
    }
}
