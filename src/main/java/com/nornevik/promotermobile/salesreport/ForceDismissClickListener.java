/*
 * Dialog button handler that forces a dialog closed by restoring its showing flag through
 * reflection and then dismissing it.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

/**
 * 强制退出点击事件监听器类
 */
final class ForceDismissClickListener implements android.content.DialogInterface.OnClickListener {
    /**主Activity*/
    final SalesReportActivity activity;
    ForceDismissClickListener(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public void onClick(DialogInterface dialog,int id) {
        try{
            // The lookup resolves only when the dialog's direct superclass declares mShowing;
            // otherwise the exception is printed and the dismiss() below is skipped.
            this.activity.reflectField =
                    dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
            this.activity.reflectField.setAccessible(true);
            this.activity.reflectField.set(dialog,true);
            dialog.dismiss();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
