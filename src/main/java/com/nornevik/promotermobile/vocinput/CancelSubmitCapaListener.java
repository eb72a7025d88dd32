/*
 * Dialog button handler that only dismisses the dialog, so PromoterShopCapaActivity's data is not
 * submitted; ConfirmSubmitCapaListener is the counterpart that starts SubmitCapaTask.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

final class CancelSubmitCapaListener implements DialogInterface.OnClickListener {
	final PromoterShopCapaActivity activity;

	CancelSubmitCapaListener(final PromoterShopCapaActivity promoterShopCapaActivity) {
		this.activity = promoterShopCapaActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int index) {
		
		dialog.dismiss();
	}
}
