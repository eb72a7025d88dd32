/*
 * Spinner handler that turns the mktAreaId and cityId search buttons off when the entry at
 * position 1 is chosen. They are turned back on for every other position.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class ShopTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final RCMShopInfoActivity activity;
	
	ShopTypeSpinnerListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position is the zero-based index, so 1 is the second entry. For example, position 0 or 2
		// enables both buttons.
		if (position == 1)  {
			this.activity.mktAreaIdSearchButton.setEnabled(false);
			this.activity.cityIdSearchButton.setEnabled(false);
		} else {
			this.activity.mktAreaIdSearchButton.setEnabled(true);
			this.activity.cityIdSearchButton.setEnabled(true);
		}
	}
	
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
