/*
 * Button handler that sets a dialog's private mShowing flag to true through reflection and then
 * cancels the dialog.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 控制dialog显示和隐藏的事件监听器
 * 
 */
final class ShopPsiCancelOnShowListener implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
    ShopPsiCancelOnShowListener(ShopPSIItemActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	try {
    		Field filed = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
            filed.setAccessible(true);
            // Dialog dismissal returns early while mShowing is false, so the flag is set before
            // cancel. Any reflection failure is printed and leaves the dialog shown.
            filed.set(dialoginterface, true);
            dialoginterface.cancel();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
