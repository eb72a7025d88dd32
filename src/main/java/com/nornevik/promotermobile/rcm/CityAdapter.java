/*
 * List adapter that shows one row per city in its list, with each row showing the city's name in
 * an autocomplete row layout. Row views are inflated once, and their text view is cached in a
 * ViewHolder kept as the view's tag, so recycled rows skip the lookup. Filtering is handed to a
 * new CityFilter bound to this adapter on each getFilter call.
 */
package com.nornevik.promotermobile.rcm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.entity.City;

import java.util.ArrayList;
import java.util.List;

public final class CityAdapter extends BaseAdapter implements Filterable {
	/**
	 * Starts empty, so getCount is zero until something fills this list.
	 */
	List<City> cities = new ArrayList<City>();
	Context context = null;

	public CityAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return cities.size();
	}

	public final Object getItem(final int position) {
		return cities.get(position);
	}

	public final long getItemId(final int position) {
		// The row position doubles as the id, so an id follows the position rather than the city
		// when the list changes.
		return position;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		// This is the first use of a row view: inflate it and store the holder as its tag, so
		// later calls for a recycled view only read the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.simple_list_item_for_autocomplete, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.simple_item_0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置名字
		holder.textView.setText(cities.get(position).getCityName());
		return convertView;
	}

	public final Filter getFilter() {
		return new CityFilter(this);
	}
}
