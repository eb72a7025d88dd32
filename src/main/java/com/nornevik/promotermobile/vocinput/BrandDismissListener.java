/*
 * Dialog button handler for the brand screen that only dismisses the dialog, so no brands data is
 * submitted.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;

/**
 * 取消保存品牌
 */
final class BrandDismissListener implements DialogInterface.OnClickListener {
	BrandDismissListener(final PromoterShopBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
	private final PromoterShopBrandActivity activity;
}
