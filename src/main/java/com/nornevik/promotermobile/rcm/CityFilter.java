/*
 * Supplies city suggestions to CityAdapter. performFiltering runs on the filter's worker thread
 * and asks LocalDataRepository.listCities for cities matching the typed prefix. publishResults
 * runs on the UI thread, stores the list in adapter.cities and notifies the adapter.
 */
package com.nornevik.promotermobile.rcm;

import android.util.Log;
import android.widget.Filter;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.City;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

/**
 * City auto complete filter
 * 
 * 
 */
final class CityFilter extends Filter {
    final CityAdapter adapter;

    /**
     * Constructor
     * 
     * @param adapter
     */
    CityFilter(CityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence prefix) {
        // A null prefix becomes the empty string before the lookup, so listCities never receives
        // null.
        String prefixString = "";
        if (prefix != null) {
            prefixString = prefix.toString();
        }

        Log.d("-prefix-", prefixString);

        FilterResults results = new FilterResults();
        LocalDataRepository ds = new LocalDataRepository(adapter.context);
        List<City> cities = ds.listCities(StringUtils.defaultIfNull(prefixString, ""));
        results.values = cities;
        // The count mirrors the list size so that publishResults can branch on it without touching
        // the list.
        results.count = cities.size();

        return results;
    }

    @Override
    protected final void publishResults(CharSequence prefix, FilterResults results) {
        adapter.cities = (List<City>) results.values;
        // With no matches, for example a prefix giving a count of 0, the adapter is marked
        // invalidated instead of changed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
