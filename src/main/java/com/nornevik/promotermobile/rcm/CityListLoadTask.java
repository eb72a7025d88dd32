/*
 * Fetches cities off the main thread and hands the list to the activity for drawing; the keyword
 * used is whatever the activity holds when the background step runs.
 */
package com.nornevik.promotermobile.rcm;

import android.os.AsyncTask;

import com.nornevik.promotermobile.core.entity.City;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

final class CityListLoadTask extends AsyncTask<Object, Void, Object> {
	final MCSCityListActivity activity;

	CityListLoadTask(MCSCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// A null keyword is sent as an empty string, and a new repository is built for each run.
		return new RcmRemoteRepository(activity.getApplicationContext()).listCities(
				StringUtils.nvl(activity.keyword, ""));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object param) {
		// Unchecked cast: listCities must return a List of City, or this throws ClassCastException
		// on the main thread.
		List<City> cityList = (List<City>) param;
		activity.paintLayout(cityList);
	}
}
