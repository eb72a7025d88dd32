/*
 * Dialog button handler that closes a dialog which may have been kept open by clearing its showing
 * flag through reflection.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

/**
 * 关闭更多选项点击事件监听器类
 */
final class ClosePopupClickListener implements android.content.DialogInterface.OnClickListener {

    /**主Activity*/
    final SalesReportActivity activity;
    ClosePopupClickListener(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }
    @Override
    public void onClick(DialogInterface dialog,int id) {
        try{
            // The Field is looked up on the superclass of the dialog's runtime class and stored in
            // the activity's shared reflectField.
            this.activity.reflectField =
                    dialog.getClass().getSuperclass().getDeclaredField("mShowing" );

            this.activity.reflectField.setAccessible(true);
            // mShowing is forced back to true before dismiss(), because Dialog.dismiss does
            // nothing for a dialog it believes is already hidden.
            this.activity.reflectField.set(dialog,true);
            dialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
