/*
 * Copies the city picked from a list into the city list activity's shared fields, so later steps
 * use that city.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.core.entity.City;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final MCSCityListActivity activity;

	CityItemClickListener(MCSCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = (City) parent.getItemAtPosition(position);
		// keyword now holds the city id, not typed text; LocalRcmOpenListener sends it as cityId
		// unless a typed search replaces it first.
		activity.keyword = city.getCityId();
		activity.searchText = city.getCityName();
	}
}
