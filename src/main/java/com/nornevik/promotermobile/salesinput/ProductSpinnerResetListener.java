/*
 * Clears the IMEI field each time the spinner's selection changes, so an IMEI typed for one item
 * is not carried over to another; other fields stay as they are.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * 销售入库界面，当选中项发生变化时，清空IMEI
 * */
final class ProductSpinnerResetListener implements OnItemSelectedListener {
	
	final SRSalesInputActivity activity;

	ProductSpinnerResetListener(SRSalesInputActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.imeiInput.setText("");
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
