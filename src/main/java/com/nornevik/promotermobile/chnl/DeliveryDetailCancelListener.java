/*
 * Cancel handler for the progress dialog of a delivery-confirm task: cancelling the dialog
 * interrupts that task, reached through holder's activity, if it is running, and clears the
 * activity's reference to it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DeliveryDetailCancelListener implements DialogInterface.OnCancelListener {
	final DeliveryConfirmTask holder;

	DeliveryDetailCancelListener(DeliveryConfirmTask t) {
		this.holder = t;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if ((holder.deliveryDetailActivity.confirmTask != null)
				&& (holder.deliveryDetailActivity.confirmTask.getStatus() == AsyncTask.Status.RUNNING)) {
			holder.deliveryDetailActivity.confirmTask.cancel(true);
			holder.deliveryDetailActivity.confirmTask = null;
		}
	}
}
