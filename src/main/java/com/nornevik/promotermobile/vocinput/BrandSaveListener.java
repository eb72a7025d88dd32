/*
 * Confirm-button handler for the brand screen that starts a SubmitBrandsTask with the activity's
 * brands object and then closes the dialog.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrands;

final class BrandSaveListener implements DialogInterface.OnClickListener {
	/**
	 * 品牌保存事件
	 */
	BrandSaveListener(final PromoterShopBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			// 提交数据
			new SubmitBrandsTask(this.activity, (byte) 0).execute(new PromoterShopBrands[] { this.activity.brands });

		} catch (Exception e) {
			Log.e("dialog field", e.getMessage() + "");
		}

		// This runs after the try, so the dialog still closes when starting the task throws.
		dialog.dismiss();
	}
	
	private final PromoterShopBrandActivity activity;
}
