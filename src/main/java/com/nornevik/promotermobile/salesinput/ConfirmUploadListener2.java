/*
 * Handles the positive button of the batch-upload confirmation dialog. It loads saved sale records
 * through SalesInputManager and passes the whole list to a BatchSubmitTask built for the same
 * activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class ConfirmUploadListener2 implements DialogInterface.OnClickListener {
    final UploadConfirmClickListener listener;

    ConfirmUploadListener2(UploadConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SalesInputManager mgr = new SalesInputManager(listener.activity.getApplicationContext());
        List<SaleInputCancelInfo> saleInputCancelInfoList = null;

        // A non-empty shop code limits the upload to that shop's records, and an empty one sends
        // every stored record.
        if (listener.activity.shopCd.length() > 0) {
            saleInputCancelInfoList = mgr.loadSalesByUser(listener.activity.shopCd);
        } else {
            saleInputCancelInfoList = mgr.loadAllSales();
        }

        BatchSubmitTask submitTask = new BatchSubmitTask(
                listener.activity);
        // The list is passed as the only element of the array given to execute.
        submitTask.execute(new List[] { saleInputCancelInfoList });
    }
}
