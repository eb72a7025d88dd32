/*
 * Handles a pick in the last-week shop list: it stores the adapter item as lastWeekShop, records
 * its index in the shared selectedShopIndex, shows its shop name, resets lastWeekPageNo to 1 and
 * sets currentDivision to "lastWeek" before dismissing.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class SRSalesReportLastWeekShopSelectListener implements
		DialogInterface.OnClickListener {
	final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;

	SRSalesReportLastWeekShopSelectListener(SRSalesReportActivity source) {
		super();
		this.activity = source;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.lastWeekShop = this.activity.lastWeekShopAdapter
				.getItem(which);
		this.activity.selectedShopIndex = which;
		this.activity.lastWeekShopText.setText(this.activity.lastWeekShop
				.getShopName());
		this.activity.lastWeekPageNo = 1;
		this.activity.currentDivision = "lastWeek";
		dialog.dismiss();
	}
}
