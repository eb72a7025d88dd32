/*
 * Button handler that reloads the activity's search data and then closes the dialog by setting its
 * private mShowing flag through reflection.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 强制关闭监听器
 * 
 */
final class ShopPsiForceDismissListener implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
	ShopPsiForceDismissListener(ShopPSIItemActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	try {
    		Field filed = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
    		// The reload happens only after the field lookup succeeds. Any exception is discarded
    		// without logging, and the dialog stays open.
    		activity.loadSearchData();
            filed.setAccessible(true);
            filed.set(dialog, true);
            dialog.dismiss();
    	} catch(Exception e) {
    	}
    }
}
