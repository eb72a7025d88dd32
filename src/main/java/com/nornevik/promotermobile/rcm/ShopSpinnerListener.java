/*
 * Spinner handler that copies the code id of the item selected in samLocSpinner into detlLocGroup,
 * then calls refreshDetlLocSpinner so the change is applied.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ShopSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final RCMShopInfoActivity activity;
	
	ShopSpinnerListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MasterData item = (MasterData) this.activity.samLocSpinner.getSelectedItem();
		this.activity.detlLocGroup = item.getCodeId();
		this.activity.refreshDetlLocSpinner();
	}
	
	public final void onNothingSelected(AdapterView<?> parent) {
		// With nothing selected the group is cleared, but refreshDetlLocSpinner is not called.
		this.activity.detlLocGroup = null;
	}
}
