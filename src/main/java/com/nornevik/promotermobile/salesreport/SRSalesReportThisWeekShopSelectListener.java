/*
 * Handles a pick in the this-week shop list: it stores the adapter item as thisWeekShop, records
 * its index in the shared selectedShopIndex, shows its shop name, resets thisWeekPageNo to 1 and
 * sets currentDivision to "thisWeek" before dismissing.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class SRSalesReportThisWeekShopSelectListener implements DialogInterface.OnClickListener {
	final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;

	SRSalesReportThisWeekShopSelectListener(SRSalesReportActivity source) {
		super();
		this.activity = source;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.thisWeekShop = this.activity.thisWeekShopAdapter
				.getItem(which);
		this.activity.selectedShopIndex = which;
		this.activity.thisWeekShopText.setText(this.activity.thisWeekShop
				.getShopName());
		this.activity.thisWeekPageNo = 1;
		this.activity.currentDivision = "thisWeek";
		dialog.dismiss();
	}
}
