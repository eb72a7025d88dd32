/*
 * Writes the code id of the shop chosen in a row's spinner into that row's SHOP_ID in the
 * EducationAdapter's list. Unlike the channel listener, the id is stored without any empty or null
 * check.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.system.entity.MasterData;

/**
 * ShopSelectListener
 *
 */
final class ShopSelectListener implements OnItemSelectedListener {
	
	final EducationAdapter adapter;

	/**
	 * Keep position (of row) attribute
	 */
	private final int position;

	/**
	 * @param educationAdapter
	 * @param position
	 */
	ShopSelectListener(EducationAdapter educationAdapter, int position) {
		adapter = educationAdapter;

		// Row index fixed at bind time; the callback's own position only selects the entry in
		// shopItems.
		this.position = position;
	}

	/**
	 * On shop selected
	 * 
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		((EducationData) adapter.educationList
				.get(this.position)).setSHOP_ID(((MasterData) adapter.shopItems
						.get(position)).getCodeId());
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
		//do nothing
	}
}
