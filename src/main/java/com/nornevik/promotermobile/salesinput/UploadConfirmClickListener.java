/*
 * Handles the batch-upload button by showing a dialog that asks the user to confirm uploading
 * sales in bulk. Each of the dialog's two buttons gets a listener bound to this object, and
 * through it to the activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.view.View;

final class UploadConfirmClickListener implements View.OnClickListener {
    final ChannelSalesInputActivity activity;

    UploadConfirmClickListener(ChannelSalesInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("信息提示");
        // The dialog is not cancelable, so a back press or an outside tap cannot close it, and the
        // user must press confirm or cancel.
        builder.setMessage("您确定批量上传销量吗?")
                .setCancelable(false)
                .setPositiveButton("确定", new ConfirmUploadListener2(
                        UploadConfirmClickListener.this))
                .setNegativeButton("取消", new DismissDialogListener3(
                        UploadConfirmClickListener.this));

        AlertDialog alert = builder.create(); // 建立对话框
        alert.show(); // 显示对话框
    }

}
