/*
 * Starts deletion of the one local sale whose seq is the activity's checkInfo. It wraps a
 * SaleInputCancelInfo carrying only that seq in a list, passes the list as the single argument to
 * SaleDeleteTask, and closes the dialog without waiting for the result.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.ArrayList;
import java.util.List;

final class SaleDeleteClickListener implements DialogInterface.OnClickListener {

	final SalesInputCancelActivity activity;

	SaleDeleteClickListener(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SaleInputCancelInfo sale = new SaleInputCancelInfo();
		sale.setSeq(this.activity.checkInfo);
		List<SaleInputCancelInfo> sales = new ArrayList<SaleInputCancelInfo>();
		sales.add(sale);
		new SaleDeleteTask(this.activity).execute(sales);
		dialog.dismiss();
	}
}
