/*
 * Submits a return request in the background by passing the SaleInputCancelInfo given to execute
 * to SalesInputManager.insertSalePhoto, then reports the outcome as a toast. The activity's shared
 * progressDialog field holds the progress dialog from onPreExecute until onPostExecute dismisses
 * it.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.SalesInputManager;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

/**
 * 返品申请数据执行类
 */
final class ReturnRequestTask extends AsyncTask {
    /**主Activity*/
    final SalesReportActivity activity;
    ReturnRequestTask(SalesReportActivity salesReportActivity){
        this.activity = salesReportActivity;
    }
    @Override
    protected void onPreExecute() {
        this.activity.progressDialog =
                ProgressDialog.show(this.activity, "", "正在提交数据...", true);
    }
    @Override
    protected Object doInBackground(final Object... params) {
        // Only params[0] is read, and it must be a SaleInputCancelInfo.
        SaleInputCancelInfo cancelInfo =
                (SaleInputCancelInfo) params[0];
        Message inputMsg = null;
        SalesInputManager inputButler =
                new SalesInputManager(this.activity.getApplicationContext());
        inputMsg = inputButler.insertSalePhoto(cancelInfo);
        return inputMsg;
    }
    @Override
    protected void onPostExecute(final Object result) {

        Message msg = (Message) result;
        // Checking for null keeps the dismissal harmless when the shared field has already been
        // cleared.
        if(this.activity.progressDialog != null){
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // A what other than 1000 carries an error text in obj. Otherwise only the first entry of the
        // result list is reported, as its return code.
        if(msg.what != 1000){
            Toast.makeText(this.activity.getApplicationContext(),(String) msg.obj,Toast.LENGTH_LONG).show();
        }else{
            SaleInputCancelInfo cancelInfo =
                    (SaleInputCancelInfo)msg.obj;
            // get(0) throws on an empty result list; later entries are not shown.
            cancelInfo = cancelInfo.getSaleInputCancelResult().get(0);
            // Concatenating with an empty string shows a null return code as the text null rather
            // than passing null to the toast.
            Toast.makeText(this.activity.getApplicationContext(),""+cancelInfo.getReturnCode(),Toast.LENGTH_LONG).show();
            msg.recycle();
        }
    }
}
