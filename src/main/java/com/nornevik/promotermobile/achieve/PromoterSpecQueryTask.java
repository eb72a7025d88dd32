/*
 * Fetches promoter spec data off the main thread for the activity's chosen month and keyword, then
 * shows it or an error. onPreExecute opens a cancellable progress dialog stored on the activity,
 * doInBackground calls the requester, and onPostExecute closes that dialog, marks the activity as
 * queried and branches on the returned Message's code.
 */
package com.nornevik.promotermobile.achieve;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesreport.SalesReportRequester;
import com.nornevik.promotermobile.util.StringUtils;

final class PromoterSpecQueryTask extends AsyncTask {

    PromoterSpecQueryTask(PromoterSpecActivity specActivity) {
        super();
        activity = specActivity;
    }

    protected final Object doInBackground(Object[] params) {
        SalesReportRequester request = new SalesReportRequester(activity.getApplicationContext());
        // Dashes are stripped, so a "yyyy-MM" value is sent as "yyyyMM".
        return request.getPromoterSpecs(
        		StringUtils.replace(activity.targetYearMonth, "-", ""),
                activity.keyword);
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message) obj;
        // The null check covers a field already cleared; nulling it afterwards keeps a later pass
        // from dismissing it again.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.hasQueried = true;
        // Any code but 1000 marks a failed request whose obj carries the error text
        if (message.what != 1000) {
            Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.paintLayout(message.obj);
            // Recycled only after paintLayout has finished with its obj.
            message.recycle();
        }
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(
                activity, "", "正在向服务器请求数据...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog
                .setOnCancelListener(new PromoterSpecProgressCancelListener(
                        this));
    }

    final PromoterSpecActivity activity;

}
