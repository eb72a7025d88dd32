/*
 * Handles the choice made on a sale row. Item 0 opens the edit dialog; any other item opens a CRM
 * screen for the locally stored sale described by the activity's selectedInfo.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.nornevik.promotermobile.crm.CRMActivity;
import com.nornevik.promotermobile.crm.CRMBasicActivity;
import com.nornevik.promotermobile.crm.CrmCustomerApi;
import com.nornevik.promotermobile.crm.entity.CustomerSale;

final class CustomerViewClickListener implements DialogInterface.OnClickListener {

	final SalesInputCancelActivity activity;

	CustomerViewClickListener(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.showEditDialog();
		} else {
			// selectedInfo is "@"-separated and needs at least seven parts: index 0 is sent as
			// imei, 1 decides saleDivision and 6 is the sale id.
			String[] selected = activity.selectedInfo.split("@");
			CrmCustomerApi crmApi = new CrmCustomerApi(activity.getApplicationContext());
			Message msg = crmApi.loadLocalSale(selected[6]);
			CustomerSale sale = msg.what == 1000 ? (CustomerSale) msg.obj : null;
			Intent intent = new Intent();
			// A loaded sale with a non-empty customer id opens CRMActivity. A failed load (what
			// other than 1000) or a missing id opens CRMBasicActivity.
			if ((sale != null) && (sale.getCustomerId() != null) && !"".equals(sale.getCustomerId())) {
				intent.setClass(activity.getApplicationContext(), CRMActivity.class);
			} else {
				intent.setClass(activity.getApplicationContext(), CRMBasicActivity.class);
			}

			intent.putExtra("imei", selected[0].toUpperCase());
			intent.putExtra("saleId", selected[6].toUpperCase());
			// The test is == -1, so a match at index 0 also counts: "gsm" upper-cases to GSM and
			// gives HHP.
			intent.putExtra("saleDivision", "GSM,CDMA,TABLET,LTE".indexOf(selected[1].toUpperCase()) == -1 ? "CEIT" : "HHP");
			intent.putExtra("saveType", "LOCAL");
			activity.startActivity(intent);
		}

	}
}
