/*
 * Saves the serial number typed into the dialog, and closes the dialog and refreshes the pending
 * list only when that save succeeds.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 确认序列号事件监听器
 * 
 */
final class ShopPsiValidatedConfirmListener implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
	ShopPsiValidatedConfirmListener(ShopPSIItemActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	try{
    	    Field filed = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			// If saveSerialLocally returns false, the flag is not changed and the dialog stays
			// shown. Exceptions are discarded.
			if(activity.saveSerialLocally(activity.serialNoEditText.getText().toString())) {
	            filed.setAccessible(true);
	            filed.set(dialog, true);
	            dialog.dismiss();
	            activity.refreshPendingList();
			}
    	} catch(Exception ex){
    	}
    }
}
