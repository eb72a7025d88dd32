/*
 * Spinner handler that, on each selection, reads the item from samCtrcSpinner rather than the
 * parent argument. It stores that item's code id as chnlPolcYn and then calls
 * refreshChnlPolcSpinner.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ShopCodeSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final RCMShopInfoActivity activity;
	
	ShopCodeSpinnerListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires samCtrcSpinner's adapter to hold MasterData items.
		MasterData item = (MasterData) this.activity.samCtrcSpinner.getSelectedItem();
		this.activity.chnlPolcYn = item.getCodeId();
		this.activity.refreshChnlPolcSpinner();
	}
	
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
