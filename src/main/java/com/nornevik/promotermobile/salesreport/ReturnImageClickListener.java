/*
 * Dialog button handler that attaches an image to the selected sale. It pairs the sequence number
 * from selectedData with the activity's photoPath and starts ReturnRequestTask.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

/**
 * 退货/发票图像点击事件监听器类
 */
final class ReturnImageClickListener implements android.content.DialogInterface.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;

    ReturnImageClickListener(SalesReportActivity sreportActivity) {
        this.activity = sreportActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only the first '@'-separated field, the sequence number, is used from the selected row.
        String temp[] = this.activity.selectedData.split("@");
        try {
            SaleInputCancelInfo cancelInfo = new SaleInputCancelInfo();
            cancelInfo.setSeq(temp[0]);
            // photoPath is read from the activity as it stands at the moment the button is
            // pressed.
            cancelInfo.setFilePath(this.activity.photoPath);
            new ReturnRequestTask(this.activity).execute(cancelInfo);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
