/*
 * The confirm button of a dialog: it starts a ChanlShopLoadTask for the activity and then closes
 * the dialog.
 */
package com.nornevik.promotermobile.shop;

import android.content.DialogInterface;

final class ChanlShopOkListener implements
		DialogInterface.OnClickListener {
	final ChanlShopListActivity activity;

	ChanlShopOkListener(ChanlShopListActivity chanlshoplistactivity) {
		super();
		activity = chanlshoplistactivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		ChanlShopLoadTask task;
		task = new ChanlShopLoadTask(activity, (byte)0);
		// The empty string is not read by the task, which takes its key from the activity's search
		// input; execute returns at once, so the dismiss that follows does not wait for the
		// search.
		task.execute(new String[] { "" });
		dialogInterface.dismiss();
	}
}
