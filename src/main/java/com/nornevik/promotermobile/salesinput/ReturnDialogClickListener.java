/*
 * On a dialog button click, wraps the activity's returnCode as the seq of a single
 * SaleInputCancelInfo. It starts a BatchCancelTask with that one-item list and then dismisses the
 * dialog.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.ArrayList;
import java.util.List;

final class ReturnDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final ChannelSalesInputActivity activity;

	ReturnDialogClickListener(ChannelSalesInputActivity channelSalesInputActivity) {
		activity = channelSalesInputActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		SaleInputCancelInfo saleinputcancelinfo = new SaleInputCancelInfo();
		// returnCode holds the product code that ChannelSubmitClickListener last stored on the
		// activity.
		saleinputcancelinfo.setSeq(activity.returnCode);
		List list = new ArrayList<>();
		list.add(saleinputcancelinfo);
		(new BatchCancelTask(activity)).execute(new List[] {
			list
		});
		dialoginterface.dismiss();
	}
}
