/*
 * Button handler that only dismisses the dialog it is attached to; onClick never uses the stored
 * activity reference.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

final class DeliveryDetailDismissListener implements DialogInterface.OnClickListener {
    final DeliveryDetailActivity deliveryDetailActivity;

    DeliveryDetailDismissListener(DeliveryDetailActivity deliveryDetailActivity) {
        super();
        this.deliveryDetailActivity = deliveryDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
    	dialogInterface.dismiss();
    }
}
