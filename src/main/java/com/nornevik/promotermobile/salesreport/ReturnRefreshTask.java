/*
 * Submits a return for a sale through SalesInputManager.returnSale on a background thread and
 * shows the outcome as a toast. On success in the Day view it reloads the first page of the sales
 * report with a new SalesReportQueryTask. It shares the activity's progressDialog, dayListLayout,
 * reportForm and salesType fields with the other report tasks.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesinput.SalesInputManager;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

/**
 * 返品提交数据执行类
 */
final class ReturnRefreshTask extends AsyncTask {

    /**主Activity*/
    final SalesReportActivity activity;
    ReturnRefreshTask(SalesReportActivity salesReportActivity){
        this.activity = salesReportActivity;
    }
    @Override
    protected void onPreExecute() {
        this.activity.progressDialog =
                ProgressDialog.show(this.activity, "", "正在提交数据...", true);
    }
    @Override
    protected Object doInBackground(final Object... params) {
        SaleInputCancelInfo cancelInfo =
                (SaleInputCancelInfo) params[0];
        Message inputMsg = null;
        SalesInputManager inputButler =
                new SalesInputManager(this.activity.getApplicationContext());
        inputMsg = inputButler.returnSale(cancelInfo);
        return inputMsg;
    }
    @Override
    protected void onPostExecute(final Object result) {

        Message msg = (Message) result;
        if(this.activity.progressDialog != null){
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // A what other than 1000 carries an error text in obj. Otherwise the first entry's return code
        // is both shown and tested below.
        if(msg.what != 1000){
            Toast.makeText(this.activity.getApplicationContext(),(String) msg.obj,Toast.LENGTH_LONG).show();
        }else{
            SaleInputCancelInfo cancelInfo =
                    (SaleInputCancelInfo)msg.obj;
            cancelInfo = cancelInfo.getSaleInputCancelResult().get(0);
            Toast.makeText(this.activity.getApplicationContext(),cancelInfo.getReturnCode(),Toast.LENGTH_LONG).show();
            // The reload runs only when the return code text equals one of the two success
            // messages and the activity is in the Day division; other codes or week/month views
            // leave the list as it is.
            if(("返品申请成功".equals(cancelInfo.getReturnCode()) ||
                    "返品删除成功".equals(cancelInfo.getReturnCode())) &&
                    "Day".equals(this.activity.currentDivision)){
                this.activity.dayListLayout.removeAllViews();
                // The day list is emptied and its reference dropped before the query starts again.
                this.activity.dayListLayout = null;
                // reportForm is reused, so page number, sales type and page size are reset here to
                // request page 1 of the current type.
                this.activity.reportForm.setPageNo(1);
                this.activity.reportForm.setSalesType(this.activity.salesType);
                this.activity.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
                SalesReportQueryTask queryTask = new SalesReportQueryTask(this.activity);
                queryTask.execute(this.activity.reportForm);
            }
            msg.recycle();
        }
    }
}
