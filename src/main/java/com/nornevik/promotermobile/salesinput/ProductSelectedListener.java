/*
 * Resets the sale inputs when the product selection changes. Codes found past index 0 in
 * activity.productTypes get an empty, editable quantity; others get IMEI cleared and quantity
 * fixed at 1. Price and digital code are cleared in every case.
 */
package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProductSelectedListener implements OnItemSelectedListener {
	final SRSalesInputActivity activity;
	private final Spinner spinner;

	ProductSelectedListener(SRSalesInputActivity activity,Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.d("%%%%%%%%%" ,""+ spinner.getSelectedItem().toString());
		MasterData md = (MasterData)spinner.getSelectedItem();
		// A code at index 0 of productTypes takes the else path, like an absent one.
		if(activity.productTypes.indexOf(md.getCodeId())>0){
			activity.qtyInput.setText("");//可修改/清空
			activity.digitCodeInput.setText("");//可修改/清空
			activity.imeiInput.setText("");//可修改/清空
		} else{ 
			activity.imeiInput.setText("");
			activity.qtyInput.setText("1");	
		}
		activity.priceInput.setText("");
		activity.digitCodeInput.setText("");
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
