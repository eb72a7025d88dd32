/*
 * Loads one promoter's details for a phone number in the background. Before the load, it shows a
 * progress dialog that the back key can cancel but a touch outside cannot. A
 * PromoterInfoCancelListener wrapping this task is attached to the dialog. doInBackground asks
 * PromoterPasswordService for the details. onPostExecute clears the activity's shared
 * progressDialog field, then paints the result or toasts the error text.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.other.entity.PromoterInfoResult;

/**
 * Loads promoter details asynchronously.
 */
final class PromoterInfoLoadTask extends AsyncTask<String, Integer, Message> {
    PromoterInfoActivity activity = null;

    PromoterInfoLoadTask(PromoterInfoActivity activity) {
        super();
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求导购员详细数据...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        // The listener is handed this task, so cancelling the dialog reaches the running load.
        activity.progressDialog.setOnCancelListener(new PromoterInfoCancelListener(this));
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Message doInBackground(String... params) {
        // The first argument is taken as the phone number; execute must pass at least one string.
        String phoneNumber = params[0];
        PromoterInfoActivity promoterInfoActivity = activity;
        PromoterPasswordService promoterInfoService = new PromoterPasswordService(promoterInfoActivity.getApplicationContext());
        return promoterInfoService.getPromoterInfo(phoneNumber);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Message message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // When what is 9000, or obj is not a result, obj is an error text shown as a toast and the
        // layout stays as it is.
        if (message.what == 9000 || !(message.obj instanceof PromoterInfoResult)) {
            Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.paintLayout((PromoterInfoResult) message.obj);
            // The message is recycled only on the success path, after paintLayout has already read
            // obj; the error path leaves it alone.
            message.recycle();
        }
    }

}
