/*
 * Stores the city picked from the shop search list on the shop list activity.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.core.entity.City;

final class ShopCityItemClickListener implements AdapterView.OnItemClickListener {
	final MCSShopListActivity activity;

	ShopCityItemClickListener(MCSShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = (City) parent.getItemAtPosition(position);
		// cityName is later passed to RCMShopInfoActivity by ShopInfoOpenListener; cityId is not
		// part of that intent.
		activity.cityId = city.getCityId();
		activity.cityName = city.getCityName();
	}
}
