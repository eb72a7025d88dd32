/*
 * Dialog button handler that confirms a customer: it dismisses the dialog, builds a Customer from
 * the given customer ID and the activity's saleId, and hands it to SaveCustomerTask to save in the
 * background.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

import com.nornevik.promotermobile.crm.entity.Customer;

final class ConfirmCustomerClickListener implements DialogInterface.OnClickListener {
	final CRMActivity activity;
	private final String customerId;

	ConfirmCustomerClickListener(CRMActivity activity, String customerId) {
		this.activity = activity;
		this.customerId = customerId;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Customer customer = new Customer();
		customer.setCustomerId(customerId);
		customer.setSaleId(activity.saleId);
		new SaveCustomerTask(activity, (byte) 0).execute(customer);
	}
}
