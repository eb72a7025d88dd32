/*
 * Reruns the SR report query for whichever period tab currentDivision names when a dialog button
 * is clicked. Each branch empties and drops that tab's result layout, rewinds the shared
 * dayQueryForm to page 1 with the standard page size, and fills in the tab's shop, the product
 * type and the period flags. It then starts SRSalesReportTask with that form. A division matching
 * none of the five names only dismisses the dialog.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class ReloadDialogClickListener implements DialogInterface.OnClickListener {
	final SRSalesReportActivity srSalesReportActivity;

	ReloadDialogClickListener(SRSalesReportActivity srSalesReportActivity) {
		this.srSalesReportActivity = srSalesReportActivity;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		// The Day branch leaves the sales date and the division flags as they already are on the
		// form, because SRSalesReportTask fills the date from the activity's date text for Day
		// queries. Only this branch copies the sales type.
		if ("Day".equals(this.srSalesReportActivity.currentDivision)) {
			if (this.srSalesReportActivity.dayResultLayout != null) {
				// The views showing earlier pages are removed before page 1 is requested again.
				this.srSalesReportActivity.dayResultLayout.removeAllViews();
				this.srSalesReportActivity.dayResultLayout = null;
			}
			// Rewinding to page 1 makes the reload return the first page, whatever page the tab
			// had reached.
			this.srSalesReportActivity.dayQueryForm.setPageNo(1);
			this.srSalesReportActivity.dayQueryForm
					.setPageDataCount(Constant.PAGEDATACOUNT);
			this.srSalesReportActivity.dayQueryForm
					.setShop(this.srSalesReportActivity.dayShop);
			this.srSalesReportActivity.dayQueryForm
					.setSalesType(this.srSalesReportActivity.salesType);
			this.srSalesReportActivity.dayQueryForm
					.setProdType(this.srSalesReportActivity.prodType);
			// SRSalesReportTask's two-argument constructor ignores the byte.
			new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
		} else if ("thisWeek".equals(this.srSalesReportActivity.currentDivision)) {
			if (this.srSalesReportActivity.thisWeekResultLayout != null) {
				this.srSalesReportActivity.thisWeekResultLayout
						.removeAllViews();
				this.srSalesReportActivity.thisWeekResultLayout = null;
			}
			// All four week and month branches reuse dayQueryForm instead of a form of their own,
			// so after a reload that object carries the last reloaded tab's flags and shop.
			this.srSalesReportActivity.dayQueryForm.setPageNo(1);
			this.srSalesReportActivity.dayQueryForm
					.setPageDataCount(Constant.PAGEDATACOUNT);
			// Week and month queries send an empty sales date. The pair (0, 0) marks this week, as
			// in ThisWeekMoreClickListener.
			this.srSalesReportActivity.dayQueryForm.setSalesDate("");
			this.srSalesReportActivity.dayQueryForm.setThisOrHistoryDivision(0);
			this.srSalesReportActivity.dayQueryForm.setWeekOrMonthDivision(0);
			this.srSalesReportActivity.dayQueryForm
					.setShop(this.srSalesReportActivity.thisWeekShop);
			this.srSalesReportActivity.dayQueryForm
					.setProdType(this.srSalesReportActivity.prodType);
			new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
		} else if ("lastWeek".equals(this.srSalesReportActivity.currentDivision)) {
			if (this.srSalesReportActivity.lastWeekResultLayout != null) {
				this.srSalesReportActivity.lastWeekResultLayout
						.removeAllViews();
				this.srSalesReportActivity.lastWeekResultLayout = null;
			}
			this.srSalesReportActivity.dayQueryForm.setPageNo(1);
			this.srSalesReportActivity.dayQueryForm
					.setPageDataCount(Constant.PAGEDATACOUNT);
			this.srSalesReportActivity.dayQueryForm.setSalesDate("");
			// The pair (1, 0) marks last week.
			this.srSalesReportActivity.dayQueryForm.setThisOrHistoryDivision(1);
			this.srSalesReportActivity.dayQueryForm.setWeekOrMonthDivision(0);
			this.srSalesReportActivity.dayQueryForm
					.setProdType(this.srSalesReportActivity.prodType);
			this.srSalesReportActivity.dayQueryForm
					.setShop(this.srSalesReportActivity.lastWeekShop);
			new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
		} else if ("thisMonth".equals(this.srSalesReportActivity.currentDivision)) {
			if (this.srSalesReportActivity.thisMonthResultLayout != null) {
				this.srSalesReportActivity.thisMonthResultLayout
						.removeAllViews();
				this.srSalesReportActivity.thisMonthResultLayout = null;
			}
			this.srSalesReportActivity.dayQueryForm.setPageNo(1);
			this.srSalesReportActivity.dayQueryForm
					.setPageDataCount(Constant.PAGEDATACOUNT);
			this.srSalesReportActivity.dayQueryForm.setSalesDate("");
			// The pair (0, 1) marks this month.
			this.srSalesReportActivity.dayQueryForm.setThisOrHistoryDivision(0);
			this.srSalesReportActivity.dayQueryForm.setWeekOrMonthDivision(1);
			this.srSalesReportActivity.dayQueryForm
					.setProdType(this.srSalesReportActivity.prodType);
			this.srSalesReportActivity.dayQueryForm
					.setShop(this.srSalesReportActivity.thisMonthShop);
			new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
		} else if ("lastMonth".equals(this.srSalesReportActivity.currentDivision)) {
			if (this.srSalesReportActivity.lastMonthResultLayout != null) {
				this.srSalesReportActivity.lastMonthResultLayout
						.removeAllViews();
				this.srSalesReportActivity.lastMonthResultLayout = null;
			}
			this.srSalesReportActivity.dayQueryForm.setPageNo(1);
			this.srSalesReportActivity.dayQueryForm
					.setPageDataCount(Constant.PAGEDATACOUNT);
			this.srSalesReportActivity.dayQueryForm.setSalesDate("");
			// The pair (1, 1) marks last month.
			this.srSalesReportActivity.dayQueryForm.setThisOrHistoryDivision(1);
			this.srSalesReportActivity.dayQueryForm.setWeekOrMonthDivision(1);
			this.srSalesReportActivity.dayQueryForm
					.setProdType(this.srSalesReportActivity.prodType);
			this.srSalesReportActivity.dayQueryForm
					.setShop(this.srSalesReportActivity.lastMonthShop);
			new SRSalesReportTask(this.srSalesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.srSalesReportActivity.dayQueryForm });
		}
		// The dialog is dismissed in every case, including an unrecognised division.
		dialogInterface.dismiss();
	}
}
