/*
 * Dialog button handler that cancels a returned sale. It takes the sale's sequence number from the
 * activity's selected row and passes it to ReturnCancelTask, which deletes the sale in the
 * background.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

/**
 * 销售取消按钮点击事件监听器类
 */
final class CancelReturnClickListener implements android.content.DialogInterface.OnClickListener {
    /**主Activity*/
    final SalesReportActivity activity;
    CancelReturnClickListener(SalesReportActivity salesReportActivity){
        this.activity = salesReportActivity;
    }

    @Override
    public void onClick(DialogInterface dialog,int id) {
        // selectedData holds '@'-separated fields, and the first is the sale sequence number; only
        // that field is sent.
        String temp[] = this.activity.selectedData.split("@");
        try {
            SaleInputCancelInfo cancelInfo = new SaleInputCancelInfo();
            cancelInfo.setSeq(temp[0]);
            new ReturnCancelTask(this.activity).execute(cancelInfo);
            dialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
