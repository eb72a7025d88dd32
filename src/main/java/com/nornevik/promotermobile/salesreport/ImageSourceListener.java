/*
 * Dialog click handler that forwards choice 0 to takePhoto and choice 1 to pickPhoto on the
 * activity it was built with; any other index does nothing.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

/**
 * 发票照片来源选择事件监听器类: 0 相机拍摄, 1 手机相册
 */
final class ImageSourceListener implements android.content.DialogInterface.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    ImageSourceListener(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(which == 0){
            this.activity.takePhoto();
        }else if(which == 1){
            this.activity.pickPhoto();
        }
    }
}
