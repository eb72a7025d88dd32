/*
 * Mirrors one list row's checkbox into its adapter item's checked flag and the adapter's running
 * checkedCount, then refreshes the count label.
 */
package com.nornevik.promotermobile.chnl;

import android.widget.CompoundButton;

final class SerialItemCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final SerialListAdapter2 adapter;
	
	private final int position;

	SerialItemCheckedListener(SerialListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onCheckedChanged(CompoundButton button, boolean flag) {
		
		adapter.items.get(position).setChecked(flag);
		
		// The count moves by one per change, so a row being rebound must have this listener
		// detached first.
		if (flag) {
			adapter.checkedCount++;			
		} else {
			adapter.checkedCount--;
		}
		adapter.updateCountLabel();
	}

}
