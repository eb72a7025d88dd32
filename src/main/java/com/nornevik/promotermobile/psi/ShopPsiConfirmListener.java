/*
 * On confirm, closes the dialog, deletes the locally stored item for the activity's current serial
 * number and shop, and refreshes the pending list.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

/**
 * PSI条目确认事件监听器
 * 
 */
final class ShopPsiConfirmListener implements DialogInterface.OnClickListener {
	final ShopPSIItemActivity activity;
    ShopPsiConfirmListener(ShopPSIItemActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	dialoginterface.dismiss();
        PsiItemStore psiItemDataService = new PsiItemStore(activity.getApplicationContext());
        psiItemDataService.deleteLocalItem(activity.currentSerialNo, activity.shopId);
        // The refresh runs after the delete so that the list reflects the removal.
        activity.refreshPendingList();
    }
}
