/*
 * Cancels a dialog from a button click by first forcing its private mShowing flag back on through
 * reflection.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 事件监听器，确认对话框隐藏事件
 * 
 */
final class ShopPsiCancelOnShowHandler implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
    ShopPsiCancelOnShowHandler(ShopPSIItemActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	try {
    		// The field is looked up only on the direct superclass of the dialog's class; if it is
    		// not declared there, the exception is printed and the dialog stays open.
    		Field filed = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
            filed.setAccessible(true);
            filed.set(dialoginterface, true);
            dialoginterface.cancel();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
