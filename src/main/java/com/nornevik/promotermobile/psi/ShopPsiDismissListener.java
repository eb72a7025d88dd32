/*
 * Button handler that only dismisses its dialog and relies on the dialog's normal showing state,
 * with no reflection.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

/**
 * 关闭事件监听器
 * 
 */
final class ShopPsiDismissListener implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
	ShopPsiDismissListener(ShopPSIItemActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
