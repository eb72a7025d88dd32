/*
 * Button handler for the market-area search dialog that only cancels the dialog it belongs to.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

/**
 * 商圈查询取消监听器
 * 
 * @see MktAreaSearchClickListener
 * @see MktAreaLoadCancelListener
 * @see MktAreaLoadTask
 */
final class MktAreaCancelListener implements DialogInterface.OnClickListener {
	final MCSMktAreaListActivity activity;

	MktAreaCancelListener(MCSMktAreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
		dialog.cancel();
	}
}
